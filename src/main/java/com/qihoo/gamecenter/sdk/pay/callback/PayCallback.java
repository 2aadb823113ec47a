/*
 * Single-method callback that receives a PayRequest through onResult.
 */
package com.qihoo.gamecenter.sdk.pay.callback;

import com.qihoo.gamecenter.sdk.pay.PayRequest;

public abstract interface PayCallback
{
  public abstract void onResult(PayRequest paramPayRequest);
}
