package app.template;

import android.content.Context;

import toggle.ToggleContents;

public interface TemplateContentProvider {
    /**
     * The default implementation ignores both arguments and returns empty contents.
     */
    default ToggleContents onRequestTemplateContents(Context context, String templateContentsUri) {
        return ToggleContents.emptyContents();
    }
}
