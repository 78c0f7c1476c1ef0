package appcontext;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

import app.context.ApprovedRequesters;
import app.context.BackgroundTask;
import app.context.ContextRequest;
import app.context.ContextResources;
import app.context.ContextTypeHolder;
import app.context.WebPageInfo;
import logging.Logger2;

/**
 * The link to the app-context requesters: one listener receives their requests (they arrive through
 * AppContextRequestProvider), and sendAppContext inserts the app's context as a ContextRequest into each approved
 * requester's content URI, off the main thread.
 */
public final class AppContextHandler {
    public static final AppContextHandler handler = new AppContextHandler();

    /** The requested context type of browser tabs, the one ZenleVelListener answers. */
    public static final int TYPE_BROWSER_CONTEXT = 2;

    private ContextListener listener;

    /** Sets the listener, or removes it when null. */
    public synchronized void setAppContextEventHandler(ContextListener listener) {
        this.listener = listener;
    }

    public synchronized void sendAppContext(Context context, AppContextData data) {
        for (Map.Entry<String, String> requester : approvedRequesters(context).entrySet()) {
            new Thread(new BackgroundTask(context, requester.getValue(), toRequest(data), 0)).start();
        }
    }

    /**
     * The approved requesters, package to the content URI it takes responses at, read from
     * res/xml/context_handoff_requesters the first time.
     */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, String> approvedRequesters(Context context) {
        Map<String, String> requesters = ApprovedRequesters.APPROVED_CONTEXT_REQUESTERS;
        if (requesters.isEmpty()) {
            try (XmlResourceParser parser = context.getResources().getXml(ContextResources.context_handoff_requesters)) {
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "requester".equals(parser.getName())) {
                        requesters.put(parser.getAttributeValue(null, "package"), parser.getAttributeValue(null, "uri"));
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                Logger2.e("AppContextHandler", "context_handoff_requesters: " + e);
            }
        }
        return requesters;
    }

    /** The app id, type and times, then the tabs as a JSON array or the empty flag. */
    private static ContextRequest toRequest(AppContextData data) {
        ContextRequest request = new ContextRequest();
        request.setAppId(data.getAppId());
        request.setType(TYPE_BROWSER_CONTEXT);
        long now = System.currentTimeMillis();
        request.setCreateTime(now);
        if (data.isBrowserContextEmpty()) {
            request.setLastUpdatedTime(now);
            request.setCustomValue("browserContextEmpty", Boolean.TRUE);
            return request;
        }
        long lastUpdated = 0L;
        JSONArray tabs = new JSONArray();
        try {
            for (WebPageInfo page : data.getBrowserContexts()) {
                lastUpdated = Math.max(lastUpdated, page.getTimestamp());
                JSONObject tab = new JSONObject().put("timestamp", page.getTimestamp())
                        .put("webUri", page.getWebUri().toString()).put("title", page.getTitle());
                if (page.getFavIcon() != null) {
                    tab.put("favIcon", Base64.encodeToString(page.getFavIcon(), Base64.NO_WRAP));
                }
                tabs.put(tab);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request.setLastUpdatedTime(lastUpdated);
        request.setCustomValue("browserContext", tabs.toString());
        return request;
    }

    /** A request from an approved requester; dropped while no listener is set. */
    public void onContextRequest(ContextTypeHolder request) {
        ContextListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onContextRequestReceived(request);
        }
    }

    /** A request from an approved requester that could not be read. */
    public void onInvalidContextRequest(Throwable error) {
        ContextListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onInvalidContextRequestReceived(error);
        }
    }

    /** The requester went away. */
    public void onDisconnected() {
        ContextListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onSyncServiceDisconnected();
        }
    }
}
