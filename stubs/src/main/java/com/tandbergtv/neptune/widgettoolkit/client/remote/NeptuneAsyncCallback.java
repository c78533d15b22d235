/*
 * Stand-in for the portal widget toolkit's NeptuneAsyncCallback: hands the RPC answer on to
 * onNeptuneSuccess and onNeptuneFailure.
 */
package com.tandbergtv.neptune.widgettoolkit.client.remote;

import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract class NeptuneAsyncCallback<T> implements AsyncCallback<T> {

    public abstract void onNeptuneSuccess(T result);

    public abstract void onNeptuneFailure(Throwable caught);

    @Override
    public final void onSuccess(T result) {
        onNeptuneSuccess(result);
    }

    @Override
    public final void onFailure(Throwable caught) {
        onNeptuneFailure(caught);
    }
}
