package app.ui;

/**
 * Outcome of the last rewarded ad of the AdReward screen. RewardedAdLoadCallback sets the flags
 * while the ad runs; FreeMerchActivity.onResume reports them and clears both.
 */
public final class RewardState {
    private RewardState() {
    }

    /** The ad was shown to the end and its reward was added to the points. */
    public static boolean rewardedAdShown;
    /** The ad was clicked while it was shown. */
    public static boolean rewardedAdClicked;
}
