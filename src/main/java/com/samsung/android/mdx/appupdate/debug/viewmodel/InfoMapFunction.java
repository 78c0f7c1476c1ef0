/*
 * Acts as one RxJava mapping step of the policy lookup chain, chosen by type. Type 0 takes the
 * root response to its service list. Type 1 turns a list into an Observable of its elements for
 * flatMap. Any other type takes a service to its policy list. Input of the wrong class for the
 * type fails with ClassCastException.
 */
package com.samsung.android.mdx.appupdate.debug.viewmodel;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

// Mapping steps of the policy lookup chain, selected by type.
public final class InfoMapFunction implements Function {
   public final int type;


   public InfoMapFunction(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(Object input) {
      switch(this.type) {
      case 0:
         input = ((PolicyRootInfo)input).getPolicyServiceInfos();
         return input;
      case 1:
         input = Observable.fromIterable((List)input);
         return input;
      default:
         input = ((PolicyServiceInfo)input).getServiceDetailInfos();
         return input;
      }
   }
}
