// Stand-in for Play's review library, which is not served here: only what InAppReview uses.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
