// Stand-in for Play's review library, which is not served here: only what InAppReview uses.
// Its tasks finish when they are made, so a listener added to one runs at once.
package com.google.android.play.core.tasks;

public class Task<ResultT> {
    private final boolean successful;
    private final ResultT result;

    public Task(boolean successful, ResultT result) {
        this.successful = successful;
        this.result = result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public ResultT getResult() {
        return result;
    }
}
