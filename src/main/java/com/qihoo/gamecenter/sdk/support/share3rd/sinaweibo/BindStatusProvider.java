/*
 * Adapts a BindStatusTask to ShareRequestHelper's result-provider interface, so the helper's
 * request runs the task's bind-status fetch with the task's own intent.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import com.qihoo.gamecenter.sdk.support.share3rd.common.ShareRequestHelper;

class BindStatusProvider
  implements ShareRequestHelper.ResultProvider
{
  final BindStatusTask task;

  BindStatusProvider(BindStatusTask task)
  {
    this.task = task;
  }

  @Override
  public String provideResult()
  {
    return this.task.fetchBindStatus(this.task.intent);
  }
}
