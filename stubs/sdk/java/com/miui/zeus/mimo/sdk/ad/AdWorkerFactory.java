// Stand-in for the Xiaomi ad SDK's worker factory: loads report later on the main looper, shows report at once.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    /** A test sets this to make the next show report a click. */
    public static boolean clickNextShow = false;

    /**
     * Context, container and type are ignored; every call gives the same worker kind, unlike the
     * real factory, which builds one per given type.
     */
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new ScreenWorker(listener);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String id, AdType type) {
        return new VideoWorker(id);
    }

    private static boolean takeClick() {
        boolean click = clickNextShow;
        clickNextShow = false;
        return click;
    }

    /** Answers a load later on the main looper, as a network SDK would: a non-empty id loads. */
    private static void answerLoad(final String id, final MimoAdListener listener, final Runnable onReady) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id != null && !id.isEmpty()) {
                    onReady.run();
                    listener.onAdLoaded(1);
                } else {
                    listener.onAdFailed("empty id");
                }
            }
        });
    }

    private static class ScreenWorker implements IAdWorker {
        private final MimoAdListener listener;
        private String id;
        private boolean ready;

        ScreenWorker(MimoAdListener listener) {
            this.listener = listener;
        }

        public boolean isReady() {
            return ready;
        }

        public void load(String positionId) {
            id = positionId;
            answerLoad(positionId, listener, new Runnable() {
                public void run() {
                    ready = true;
                }
            });
        }

        public void show() {
            System.out.println("xiaomi ad <- show " + id);
            if (!ready) {
                listener.onAdFailed("not ready");
                return;
            }
            listener.onAdPresent();
            // The click comes from the test flag, not a user tap; takeClick clears it, so one show
            // reports it.
            if (takeClick()) {
                listener.onAdClick();
            }
        }

        public void recycle() {
            ready = false;
        }
    }

    private static class VideoWorker implements IRewardVideoAdWorker {
        private final String id;
        private MimoRewardVideoListener listener;
        private boolean ready;

        VideoWorker(String id) {
            this.id = id;
        }

        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        public void load() {
            answerLoad(id, listener, new Runnable() {
                public void run() {
                    ready = true;
                }
            });
        }

        public boolean isReady() {
            return ready;
        }

        /**
         * Every event fires at once inside show; no video plays.
         */
        public void show() {
            System.out.println("xiaomi ad <- show " + id);
            if (!ready) {
                listener.onAdFailed("not ready");
                return;
            }
            listener.onAdPresent();
            listener.onVideoStart();
            if (takeClick()) {
                listener.onAdClick();
            }
            listener.onVideoComplete();
            listener.onAdDismissed();
        }
    }
}
