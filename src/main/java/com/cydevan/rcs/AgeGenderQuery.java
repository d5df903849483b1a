/*
 * Connects native code to an on-screen age and gender form, keeping the native handle so it can be
 * passed back when the user finishes or cancels. The constructor and every setter post their work
 * to the UI thread through the activity. Native callbacks are sent to the app thread through
 * Globals.runOnAppThread. Setters queued after the constructor run after createView, because they
 * share the same UI-thread queue. The setters and show() dereference view, so they rely on being
 * called between creation and removeView.
 */
package com.cydevan.rcs;

import android.util.Log;
import android.widget.RelativeLayout;

import com.cydevan.fusion.Globals;

public class AgeGenderQuery {
    private static final String TAG = "AgeGenderQuery";
    private static final boolean VERBOSE_LOGGING = true;

    AgeGenderQueryUI view = null;
    /**
     * Native pointer passed unchanged to onNativeCompleted and onNativeCancel; it is zero only
     * until the constructor stores it.
     */
    long handle = 0;

    public AgeGenderQuery(long handle) {
        this.handle = handle;
        // Views must be built and attached on the UI thread, so creation is deferred there and the
        // constructor returns before the view exists.
        Globals.getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (VERBOSE_LOGGING) {
              Log.d(TAG, "Creating View");
            }
            createView();
          }
        });
    }

    public void show() {
        Globals.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.show();
                view.requestFocus();
                view.requestLayout();
            }
        });
    }

    public void setCancellable(final boolean cancellable) {
        Globals.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setCancellable(cancellable);
            }
        });
    }

    public void setTitleText(final String titleText) {
        Globals.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setTitleText(titleText);
            }
        });
    }

    public void setTextColor(final int r, final int g, final int b, final int a) {
        Globals.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setTextColor(r, g, b, a);
            }
        });
    }

    public void setButtonTextColor(final int r, final int g, final int b, final int a) {
        Globals.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setButtonTextColor(r, g, b, a);
            }
        });
    }

    public void setHighlightColor(final int r, final int g, final int b, final int a) {
        Globals.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setHighlightColor(r, g, b, a);
            }
        });
    }

    public void setRequiresGender(final boolean requiresGender) {
        Globals.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setRequiresGender(requiresGender);
            }
        });
    }

    /**
     * Reached from the form's cancel and done handlers on the UI thread; the null check makes a
     * second call do nothing.
     */
    public void removeView() {
        if (view != null) {
            Globals.getRootViewGroup().removeView(view);
            view = null;
        }
    }

    /**
     * The null check means only one form is attached per query; it fills the root group and gets
     * this object so its handlers can report back.
     */
    public void createView() {
        if (view == null) {
            view = new AgeGenderQueryUI(Globals.getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            view.setHandle(this);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            Globals.getRootViewGroup().addView(view, layoutParams);
        }
    }

    public void destroy() {
        if (VERBOSE_LOGGING) {
            Log.d(TAG, "destroy()");
        }
        // TODO: Is destroy supposed to remove the view or just remove it from the hierarchy?
    }

    /**
     * The form is detached first, on the UI thread, and the native cancel is then queued on the
     * app thread instead of running here.
     */
    public void onCancel() {
        removeView();
        Globals.runOnAppThread(new Runnable() {
            @Override
            public void run() {
                onNativeCancel(handle);
            }
        });
    }

    /**
     * Receives the whole-year age, a zero-padded year-month-day string and the gender ("male",
     * "female" or empty when none was picked) from AgeGenderQueryUI.submitResult.
     */
    public void onCompleted(final int age, final String birthDate, final String gender) {
        removeView();
        Globals.runOnAppThread(new Runnable() {
            @Override
            public void run() {
                onNativeCompleted(handle, age, birthDate, gender);
           }
        });
    }

    /**
     * Both are implemented in native code and receive the handle stored at construction.
     */
    final native void onNativeCompleted(long handle, int age, String birthDate, String gender);
    final native void onNativeCancel(long handle);

}
