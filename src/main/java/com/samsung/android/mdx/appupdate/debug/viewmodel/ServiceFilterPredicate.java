/*
 * Combines several small roles in one class. As an RxJava Predicate, type 0 checks the test-mode
 * service name and any other type checks the test-mode policy names, both through
 * DebugAuthViewModel's static checks. As an OkHttp Dns, it resolves through InetAddress and turns
 * failures into UnknownHostException. As an HTTP logger, it writes through OkHttp's Platform. As
 * an Authenticator, it always returns null, which tells OkHttp not to retry a challenged request.
 */
package com.samsung.android.mdx.appupdate.debug.viewmodel;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;

import okhttp3.Dns;

import io.reactivex.functions.Predicate;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.internal.platform.Platform;

// Filters of the policy lookup chain, selected by type; also serves info logging and host lookup.
public final class ServiceFilterPredicate implements Predicate, okhttp3.Authenticator, Dns, okhttp3.logging.HttpLoggingInterceptor.Logger {
   public final int type;


   public ServiceFilterPredicate(int type) {
      this.type = type;
   }

   public void a(String message) {
      // 4 is Platform's info level; the null argument means no throwable is attached.
      Platform.get().log(4, message, null);
   }

   /**
    * A null hostname, or a NullPointerException thrown by the platform lookup, is turned into
    * UnknownHostException, keeping the original as its cause. The checked exception is then
    * rethrown through sneakyThrow.
    */
   public List b(String hostname) {
      try {
         if(hostname == null) {
            throw new UnknownHostException("hostname == null");
         }

         try {
            return Arrays.asList(InetAddress.getAllByName(hostname));
         } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknownHostException.initCause(e);
            throw unknownHostException;
         }
      } catch (UnknownHostException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void log(String message) {
      a(message);
   }

   @Override
   public List<InetAddress> lookup(String hostname) {
      return b(hostname);
   }

   @Override
   public okhttp3.Request authenticate(okhttp3.Route route, okhttp3.Response response) {
      // Returning null makes OkHttp give up on an authentication challenge and return that
      // response to the caller.
      return null;
   }

   @Override
   public boolean test(Object o) throws Exception {
      boolean result;
      switch(this.type) {
      case 0:
         result = DebugAuthViewModel.isTestModeService((PolicyServiceInfo)o);
         break;
      default:
         result = DebugAuthViewModel.isTestModePolicy((ServiceDetailInfo)o);
      }

      return result;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original exception is thrown unchanged. The
      // caller's throw of the return value exists only to satisfy the compiler.
      throw (T) thrown;
   }
}
