/*
 * Drives the ad path from FlavorBridge and MyAdMediation into the JAd stub. The stub makes ads
 * ready at once on load and fires start, reward and close synchronously on play, so no looper
 * idling is needed. What reached the game is read from the UnityPlayer log tag, and which unit
 * played from JAd's "play" lines. Each test starts from a set-up UnityPlayerActivity, whose
 * start-up initialises IronSource mediation according to AppStartTest.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jy.olaf.UnityPlayerActivity;
import com.jyhy.ads.JMediationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private UnityPlayerActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> plays() {
        return logs("JAd").stream().filter(msg -> msg.startsWith("play ")).collect(Collectors.toList());
    }

    @Test
    public void rewardVideoReachesTheGameInOrder() {
        FlavorBridge.loadADRewardVideo();
        // 1 means a reward video is ready; the stub marks it ready as soon as it is loaded.
        assertEquals(1, FlavorBridge.rewardVideoEnable());

        FlavorBridge.showADRewardVideo();
        // The game gets start, reward and close in this order because the stub plays them back to
        // back.
        assertEquals(List.of("UICamera.RewardVideoPlayStart()", "UICamera.RewardVideoonRewarded()",
                "UICamera.RewardVideoClose()"), logs("UnityPlayer"));
        // A play leaves the ad not ready, so the enable check drops back to 0.
        assertEquals(0, FlavorBridge.rewardVideoEnable());
    }

    @Test
    public void ironSourceInterstitialIsDismissedToTheGameAndCounted() {
        // The display count is static in JAd and can carry over from earlier tests, so the check
        // compares against this starting value.
        int shown = MyAdMediation.getCountInterstitialDisplay();
        MyAdMediation.loadADInterstitialStatic();
        MyAdMediation.loadADInterstitialVideo();
        assertEquals(1, MyAdMediation.interstitialEnable());

        MyAdMediation.showADInterstitial(true);
        // Only the dismiss reaches the game from an interstitial; no start message is sent.
        assertEquals(List.of("UICamera.InterstitialDidDismissScreen()"), logs("UnityPlayer"));
        assertEquals(shown + 1, MyAdMediation.getCountInterstitialDisplay());
        // The Admob-only loaders made nothing ready, so a second show has nothing to show.
        assertEquals(0, MyAdMediation.interstitialEnable());
        MyAdMediation.showADInterstitial(true);
        // The second show sends nothing more to the game.
        assertEquals(1, logs("UnityPlayer").size());
    }

    @Test
    public void admobInterstitialsFollowTheKeyOrders() {
        // Switches the same activity to Admob mediation, where the static and video loaders create
        // keyed ads.
        MyAdMediation.initMediation(JMediationType.Admob, activity);
        MyAdMediation.loadADInterstitialStatic();
        MyAdMediation.loadADInterstitialVideo();
        MyAdMediation.showADInterstitial(true);
        MyAdMediation.showADInterstitial(true);
        MyAdMediation.loadADInterstitialStatic();
        MyAdMediation.loadADInterstitialVideo();
        MyAdMediation.showADInterstitial(false);
        MyAdMediation.showADInterstitial(false);

        // Traced: showADInterstitial(true) picks the static unit before the video one, and false
        // picks video before static. So two true shows give static then video, and two false shows
        // give video then static.
        assertEquals(List.of("play static-unit-id", "play video-unit-id", "play video-unit-id", "play static-unit-id"), plays());
        // Every one of the four shows had a ready ad, so each sent one message to the game.
        assertEquals(4, logs("UnityPlayer").size());
    }

    @Test
    public void audioMuteReachesTheAdNetwork() {
        MyAdMediation.setAudioMuted(true);
        assertTrue(logs("JAd").contains("setAudioMuted true"));
    }
}
