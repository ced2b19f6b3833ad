// Stand-in for Play's review library, which is not served here: only what InAppReview uses.
package com.google.android.play.core.review;

public class ReviewInfo {
}
