// Stand-in for the 360 SDK's BaseTask (SDK-internal): an AsyncTask whose subclass sends one
// request (request(String...)) and whose result is the server's answer as text.
package com.qihoo.gamecenter.sdk.common.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask<Object, Void, Object> {
    protected Context context;
    protected Intent intent;

    public BaseTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    protected abstract String request(String... params);
}
