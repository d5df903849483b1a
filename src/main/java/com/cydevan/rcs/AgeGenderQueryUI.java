/*
 * Builds the age and gender form from layout, string and drawable resources looked up by name, and
 * finds child views by tag. Day, month and year are chosen from three list views that open and
 * close like drop-downs. Each pick runs onItemClick, which validates the date, shows the gender
 * choice only for ages of 13 or more, and tints the done button to show whether it is enabled.
 * Gender taps and setRequiresGender update the same enabled state. A release inside the enabled
 * done button passes the result to the owning AgeGenderQuery; the close button and the back key
 * cancel through it instead.
 */
package com.cydevan.rcs;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AgeGenderQueryUI extends RelativeLayout implements AdapterView.OnItemClickListener {
    private static final String TAG = "AgeGateUIScreen";

    // Resource keys:
    // layout
    private static final String layout_screen = "cydevan_agegender_view";
    private static final String layout_spinner_item = "cydevan_agegender_spinner_item";

    // drawables
    private static final String drawable_radioOn = "cydevan_agegender_radio_button_on";
    private static final String drawable_radioOff = "cydevan_agegender_radio_button_off";

    // Text field ids
    private static final String textId_day = "cydevan_id_day";
    private static final String textId_year = "cydevan_id_year";
    private static final String textId_month_array = "cydevan_id_months_array";


    // Input Views
    private TextView dayText;
    private TextView monthText;
    private TextView yearText;

    private View genderSelection;
    private TextView maleText;
    private TextView femaleText;
    private TextView genderSelectionText;

    private Button maleButton;
    private Button femaleButton;

    private TextView doneText;
    ImageView doneImage;

    /**
     * Mirrors the done button's tint; the done touch handler ignores presses while this is false.
     */
    boolean doneButtonEnabled;

    ListView dayList;
    ListView monthList;
    ListView yearList;

    private RelativeLayout rootLayout;
    private TextView introText;
    private TextView termsOfServiceText;
    private TextView privacyPolicyText;
    private View closeButtonFrame;

    AgeGenderQuery query;

    /**
     * Each part stays at -1 until picked; day is 1-based, month is 0-based as Calendar expects,
     * and year is the full year.
     */
    private int day;
    private int month;
    private int year;

    /**
     * Empty until a gender row or button is tapped, then "male" or "female".
     */
    private String gender;
    /**
     * Text colour a link takes while pressed; red until setHighlightColor replaces it.
     */
    private int highlightColor;

    private boolean requiresGender;

    /**
     * Makes a TextView behave as a link: pressing tints it with highlightColor, and the URL opens
     * in a viewing activity only if the finger is lifted inside the view.
     */
    private class OnLinkTouchListener implements View.OnTouchListener {
        Uri url;
        Rect bounds;
        int savedTextColor;

        public OnLinkTouchListener(Uri url) {
            this.url = url;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    savedTextColor = ((TextView)v).getCurrentTextColor();
                    // These bounds are in the parent's coordinates, which is why the release point
                    // below is shifted by the view's left and top.
                    bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    ((TextView)v).setTextColor(highlightColor);
                    break;
                case MotionEvent.ACTION_UP:
                    // Touch coordinates are relative to the view; for example, a view at left 100
                    // released at x 30 gives 130, which falls inside bounds starting at 100.
                    int x = v.getLeft() + (int)event.getX();
                    int y = v.getTop() + (int)event.getY();
                    if (bounds.contains(x, y)) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, url);
                        AgeGenderQueryUI.this.getContext().startActivity(myIntent);
                    }
                    ((TextView)v).setTextColor(savedTextColor);
                    break;
            }
            // Returning true on ACTION_DOWN is what lets the matching ACTION_UP reach this
            // listener.
            return true;
        }
    }


    /**
     * Looks up an id by resource type (such as "layout" or "drawable") and name in the app's own
     * package; getIdentifier returns 0 when nothing matches.
     */
    final private int getResourceId(String resource, String key) {
        Context context = getContext();
        final Resources resources = context.getResources();
        return resources.getIdentifier(key, resource, context.getPackageName());
    }

    public AgeGenderQueryUI(Context context) {
        super(context);

        gender = "";

        rootLayout = null;
        introText = null;

        day = -1;
        month = -1;
        year = -1;

        highlightColor = Color.RED;
        requiresGender = false;

        genderSelection = null;
        maleText = null;
        femaleText = null;
        genderSelectionText = null;

        // Input Views
        maleButton = null;
        femaleButton = null;

        doneImage = null;
        doneText = null;

        doneButtonEnabled = false;

        termsOfServiceText = null;
        privacyPolicyText = null;
        closeButtonFrame = null;

        query = null;

        // The layout is inflated into this view, so the tag lookups in initViews and
        // setupListeners search its children; they must run after this.
        int resId = getResourceId("layout", layout_screen);
        LayoutInflater.from(context).inflate(
                resId, this, true);

        rootLayout = (RelativeLayout) findViewWithTag("cydevan_agegender_rootlayout");
        // The whole form stays hidden until show() is called.
        rootLayout.setVisibility(View.GONE);
        initViews();

        setFocusable(true);
        setFocusableInTouchMode(true);

        populateSpinners();

        setupListeners();

        dayList.setOnItemClickListener(this);
        monthList.setOnItemClickListener(this);
        yearList.setOnItemClickListener(this);

        // mutate() gives this list its own copy of its background drawable's state, so later
        // changes to it do not reach other views sharing that drawable.
        dayList.getBackground().mutate();

        // By default the gender selection and done button should be hidden/disabled
        genderSelection.setVisibility(View.INVISIBLE);
        // Done starts disabled because no date has been picked yet.
        setDoneButtonEnabledState(false);

        setFontsForTexts(context);
    }

    private void initViews() {
        dayList = (ListView) findViewWithTag("cydevan_agegender_birthday_listview_day");
        monthList = (ListView) findViewWithTag("cydevan_agegender_birthday_listview_month");
        yearList = (ListView) findViewWithTag("cydevan_agegender_birthday_listview_year");

        // On platforms before Honeycomb the lists are given an explicit white background.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            dayList.setBackgroundColor(Color.WHITE);
            monthList.setBackgroundColor(Color.WHITE);
            yearList.setBackgroundColor(Color.WHITE);
        }

        dayText = (TextView) findViewWithTag("cydevan_agegender_dob_day_spinner_text");
        monthText = (TextView) findViewWithTag("cydevan_agegender_dob_month_spinner_text");
        yearText = (TextView) findViewWithTag("cydevan_agegender_dob_year_spinner_text");

        genderSelection = findViewWithTag("cydevan_agegender_gender_selection");

        doneImage = (ImageView) findViewWithTag("cydevan_agegender_done_image");
        doneText = (TextView) findViewWithTag("cydevan_agegender_done_text");

        introText = (TextView) findViewWithTag("cydevan_agegender_introduction_text");

        termsOfServiceText = (TextView) findViewWithTag("cydevan_agegender_termsofservice_text");
        privacyPolicyText = (TextView) findViewWithTag("cydevan_agegender_privacypolicy_text");
        closeButtonFrame = findViewWithTag("cydevan_agegender_close_button_frame");
        genderSelectionText = (TextView) findViewWithTag("cydevan_agegender_gender_selection_text");

        // Input Views
        femaleText = (TextView) findViewWithTag("cydevan_agegender_radio_femaleText");
        maleText = (TextView) findViewWithTag("cydevan_agegender_radio_maleText");
        maleButton = (Button) findViewWithTag("cydevan_agegender_radio_male");
        femaleButton = (Button) findViewWithTag("cydevan_agegender_radio_female");
    }

    /**
     * Counts whole years by taking the year difference, moving the birth date forward that many
     * years, and subtracting one if that anniversary is still ahead. For example, born in
     * September and checked in June fourteen years later gives 14, then 13. The passed Calendar is
     * modified.
     */
    private int calculateAge(Calendar dateOfBirth) {
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
        dateOfBirth.add(Calendar.YEAR, age);
        if (today.before(dateOfBirth)) {
            --age;
        }
        return age;
    }

    /**
     * Multiplying by white leaves the image unchanged; multiplying by grey 128 scales each channel
     * to about half, which gives the disabled look.
     */
    private void setDoneButtonEnabledState(boolean enabled) {
        doneButtonEnabled = enabled;

        final Drawable background = doneImage.getBackground();

        if (enabled) {
            background.setColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.MULTIPLY);
        } else {
            background.setColorFilter(Color.argb(255, 128, 128, 128), PorterDuff.Mode.MULTIPLY);
        }

        // The drawable is invalidated so it redraws with the new filter.
        background.invalidateSelf();
    }

    final void hideListViews() {
        dayList.setVisibility(View.INVISIBLE);
        yearList.setVisibility(View.INVISIBLE);
        monthList.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back is always consumed here; it cancels only when a query is attached and the close
        // button is visible, meaning the form is cancellable.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (query != null && closeButtonFrame.getVisibility() == View.VISIBLE) {
                query.onCancel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the list that was just picked from, closing that drop-down.
        parent.setVisibility(View.INVISIBLE);

        if (parent == dayList) {
            day = position + 1; // Days start from 1
            final String item = (String) parent.getItemAtPosition(position);
            dayText.setText(item);
        } else if (parent == monthList) {
            // The position maps straight to Calendar's 0-based month because the heading entry was
            // removed from this list in populateSpinners.
            month = position;
            final String item = (String) parent.getItemAtPosition(position);
            monthText.setText(item);
        } else if (parent == yearList) {
            final String item = (String) parent.getItemAtPosition(position);
            // Years are listed newest first, so the value is parsed from the item text rather than
            // taken from the position.
            year = Integer.parseInt(item);
            yearText.setText(Integer.toString(year));
        }

        final boolean validDate = isDateValid();

        // An incomplete date, a day past the month's end, or a date not before now hides gender
        // and disables done.
        if (!validDate) {
            genderSelection.setVisibility(View.INVISIBLE);
            setDoneButtonEnabledState(false);
        } else {
            // A fresh Calendar is built here because calculateAge moves the one it receives.
            Calendar birthDate = Calendar.getInstance();
            birthDate.set(year, month, day);

            final boolean over13years = calculateAge(birthDate) >= 13;
            boolean enableDoneButton = true;

            if (over13years) { // If date above or equal 13 years, show gender selection
                genderSelection.setVisibility(View.VISIBLE);
                // Gender blocks done only when required; a gender picked earlier still counts
                // after the date changes.
                if (requiresGender) {
                    // If gender is NULL or empty we can't enable the Done button
                    if (gender == null || gender.isEmpty()) {
                        enableDoneButton = false;
                    }
                }
            } else { // Hide gender selection, don't require gender if date is below 13 years
                genderSelection.setVisibility(View.INVISIBLE);
            }
            setDoneButtonEnabledState(enableDoneButton);
        }
    }

    /**
     * Fills the lists with days 1 to 31 for every month (isDateValid rejects days past a month's
     * end), month names from a string array resource, and years from the current year down to
     * 1900.
     */
    private void populateSpinners() {
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);

        // Add days to list
        final List<String> dayList = new ArrayList<String>();
        // The hint text
        final int dayTextId = getResourceId("string", textId_day);
        // The hint becomes the day field's caption until a day is picked.
        final String dayText = getContext().getResources().getString(dayTextId);
        this.dayText.setText(dayText);

        for (int i = 1; i < 32; ++i) {
            dayList.add(Integer.toString(i));
        }
        final int spinnerItemLayoutId = getResourceId("layout", layout_spinner_item);
        ArrayAdapter<String> dayArrayAdapter = new ArrayAdapter<String>(getContext(), spinnerItemLayoutId,
                dayList);
        this.dayList.setAdapter(dayArrayAdapter);

        // Spinner cannot be empty so reserve the first spinner item for the textview
        final int monthArrayId = getResourceId("array", textId_month_array);
        final ArrayList<String> monthList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
                monthArrayId)));
        this.monthText.setText(monthList.get(0));
        // But remove this item so that it cannot be selected
        monthList.remove(0);
        ArrayAdapter<String> monthArrayAdapter = new ArrayAdapter<String>(getContext(), spinnerItemLayoutId,
                monthList);
        this.monthList.setAdapter(monthArrayAdapter);

        // Add years to list
        final List<String> yearList = new ArrayList<String>();
        // The hint text
        final int yearTextId = getResourceId("string", textId_year);
        final String yearText = getContext().getResources().getString(yearTextId);
        this.yearText.setText(yearText);

        // For a current year Y this gives Y - 1899 entries, newest first.
        for (int i = thisYear; i >= 1900; --i) {
            yearList.add(Integer.toString(i));
        }

        ArrayAdapter<String> yearArrayAdapter = new ArrayAdapter<String>(getContext(), spinnerItemLayoutId,
                yearList);
        this.yearList.setAdapter(yearArrayAdapter);
    }

    /**
     * Attaches handlers for the two underlined links, the gender rows and buttons, the three field
     * captions that toggle their lists, close, done, and the background tap that closes any open
     * list.
     */
    private void setupListeners() {
        privacyPolicyText.setOnTouchListener(new OnLinkTouchListener(Uri.parse("http://www.company.example/privacy/")));
        // The underline is a span laid over the full length of the existing text.
        SpannableString privacyText = new SpannableString(privacyPolicyText.getText().toString());
        privacyText.setSpan(new UnderlineSpan(), 0, privacyText.length(), 0);
        privacyPolicyText.setText(privacyText);

        termsOfServiceText.setOnTouchListener(new OnLinkTouchListener(Uri.parse("http://www.company.example/eula")));
        SpannableString tosText = new SpannableString(termsOfServiceText.getText().toString());
        tosText.setSpan(new UnderlineSpan(), 0, tosText.length(), 0);
        termsOfServiceText.setText(tosText);

        // Gender selection
        findViewWithTag("cydevan_agegender_male_radio_view").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale();
            }
        });
        findViewWithTag("cydevan_agegender_radio_male").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale();
            }
        });

        findViewWithTag("cydevan_agegender_female_radio_view").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFemale();
            }
        });
        findViewWithTag("cydevan_agegender_radio_female").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFemale();
            }
        });

        findViewWithTag("cydevan_agegender_dob_day_spinner_text").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before hideListViews, so tapping the caption of an open list
                // closes it, while tapping another caption opens that list and closes the rest.
                final boolean show = dayList.getVisibility() != View.VISIBLE;
                hideListViews();
                if (show) {
                    dayList.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewWithTag("cydevan_agegender_dob_month_spinner_text").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle rule as the day caption.
                final boolean show = monthList.getVisibility() != View.VISIBLE;
                hideListViews();
                if (show) {
                    monthList.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewWithTag("cydevan_agegender_dob_year_spinner_text").setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle rule as the day caption.
                final boolean show = yearList.getVisibility() != View.VISIBLE;
                hideListViews();
                if (show) {
                    yearList.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closing stuff
        closeButtonFrame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // query stays null until setHandle is called, so taps before that are ignored.
                if (query != null) {
                    query.onCancel();
                }
            }
        });

        // Done is handled by raw touch: a press darkens the image, and a release restores it and
        // submits only when it lands inside the view and the date and gender rules still hold.
        doneImage.setOnTouchListener(new OnTouchListener() {
            final static private int PRESSED_COLOR = 0xffaaaaaa;
            private int savedColor;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (doneButtonEnabled) {
                            final Drawable background = view.getBackground();
                            // White is the tint that setDoneButtonEnabledState uses for the
                            // enabled state, so the release puts that back.
                            savedColor = Color.WHITE;
                            // PRESSED_COLOR has 0xaa in each channel, so the multiply scales each
                            // channel to about two thirds.
                            background.setColorFilter(PRESSED_COLOR, PorterDuff.Mode.MULTIPLY);
                            background.invalidateSelf();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (doneButtonEnabled) {
                            final Drawable background = view.getBackground();
                            background.setColorFilter(savedColor, PorterDuff.Mode.MULTIPLY);
                            background.invalidateSelf();
                            int x = (int)event.getX();
                            int y = (int)event.getY();
                            int width = view.getWidth();
                            int height = view.getHeight();
                            // Only submit if the touch was released inside the button
                            if (x >= 0 && x < width && y >= 0 && y < height) {
                                final boolean dateValid = isDateValid();
                                // If date is valid and gender is either not required, given, or
                                // hidden because the date is below 13 years
                                if (dateValid && (!requiresGender || !gender.isEmpty() || genderSelection.getVisibility() != View.VISIBLE)) {
                                    submitResult();
                                }
                            }
                        }
                        break;
                }
                return true;
            }
        });
        // A tap on the background, outside the other controls, closes whichever list is open.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideListViews();
            }
        });
    }

    /**
     * Swaps the radio images and records the choice. The done button is enabled only when the date
     * is valid; this method never disables it.
     */
    final void selectMale() {
      final int on = getResourceId("drawable", drawable_radioOn);
      final int off = getResourceId("drawable", drawable_radioOff);

      maleButton.setBackgroundResource(on);
      femaleButton.setBackgroundResource(off);
      this.gender = "male";

      // We should not show done button when radio button has been selected unless the date is valid
      if (isDateValid()) {
          setDoneButtonEnabledState(true);
      }
  }

    /**
     * Mirror of selectMale, with the on and off images swapped.
     */
    final void selectFemale() {
      final int on = getResourceId("drawable", drawable_radioOn);
      final int off = getResourceId("drawable", drawable_radioOff);

      maleButton.setBackgroundResource(off);
      femaleButton.setBackgroundResource(on);
      this.gender = "female";

      // We should not show done button when radio button has been selected unless the date is valid
      if (isDateValid()) {
         setDoneButtonEnabledState(true);
      }
    }

    /**
     * Condensed bold goes on the done caption and regular on the other texts; each Typeface is
     * loaded once and shared across views.
     */
    private void setFontsForTexts(Context context) {
        Typeface openSansCondBold = Typeface.createFromAsset(context.getAssets(), "fonts/cydevan_id_OpenSans-CondBold.ttf");
        doneText.setTypeface(openSansCondBold);
        Typeface openSansReg = Typeface.createFromAsset(context.getAssets(), "fonts/cydevan_id_OpenSans-Regular.ttf");
        introText.setTypeface(openSansReg);
        genderSelectionText.setTypeface(openSansReg);
        femaleText.setTypeface(openSansReg);
        maleText.setTypeface(openSansReg);
        privacyPolicyText.setTypeface(openSansReg);
        termsOfServiceText.setTypeface(openSansReg);

    }

    final void submitResult() {
        // Calendar months are zero-based, the date string uses 1-based months
        final String birthDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        final int age = calculateAge(calendar);

        // The age is recomputed from the same fields here, and query must already be set, since
        // this runs only from the done handler.
        query.onCompleted(age, birthDate, gender);
    }

    /**
     *
     * @return True if the date is valid - positive and not after today
     */
    private boolean isDateValid() {
        boolean dateValid = false;

        if (day >= 0 && month >= 0 && year >= 0) {
          // The day count is taken from the first day of the chosen month, so February gives 29 in
          // leap years and 28 otherwise; day 30 fails there.
          int dayCount = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
          // Check day and make sure it is not later than today
          if (day <= dayCount) {
              Calendar birthDate = Calendar.getInstance();
              // Calendar.set keeps the time of day from the first getInstance, so a date of today
              // compares as before the later instant and passes.
              birthDate.set(year, month, day);
              // Check if the birth date is before the current date
              dateValid = birthDate.before(Calendar.getInstance());
          }
        }
        return dateValid;
    }

    public void setTitleText(String titleText) {
        introText.setText(titleText);
    }

    /**
     * Both the close button and the back key check this visibility before cancelling.
     */
    public void setCancellable(boolean cancellable) {
        closeButtonFrame.setVisibility(cancellable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTextColor(int r, int g, int b, int a) {
        // The arguments arrive as r, g, b, a, but Color.argb takes alpha first, hence the
        // reordering; each value is expected in 0 to 255.
        final int color = Color.argb(a, r, g, b);

        introText.setTextColor(color);
        genderSelectionText.setTextColor(color);
        maleText.setTextColor(color);
        femaleText.setTextColor(color);
        termsOfServiceText.setTextColor(color);
        privacyPolicyText.setTextColor(color);
    }

    public void setButtonTextColor(int r, int g, int b, int a) {
        final int color = Color.argb(a, r, g, b);
        // Colours the three date field captions and the done caption.
        dayText.setTextColor(color);
        monthText.setTextColor(color);
        yearText.setTextColor(color);
        doneText.setTextColor(color);
    }

    public void setHighlightColor(int r, int g, int b, int a) {
        // Only stored here; it is read the next time a link is pressed.
        highlightColor = Color.argb(a, r, g, b);
    }

    public void setRequiresGender(boolean requiresGender) {
        // Calling with the current value does nothing. Otherwise, when gender becomes required,
        // done is enabled if a gender was picked or a valid date hides the gender choice; when it
        // is no longer required, done follows date validity alone.
        if (requiresGender != this.requiresGender) {
            this.requiresGender = requiresGender;
            final boolean dateValid = isDateValid();
            // If we are requiring gender, we need to check that gender is not empty, unless a valid
            // date below 13 years hides the gender selection
            // It is currently assumed that a date is given if this is used
            boolean enableDoneButton = true;
            if (requiresGender) {
                enableDoneButton = (gender != null && !gender.isEmpty()) || (dateValid && genderSelection.getVisibility() != View.VISIBLE);
            } else {
                enableDoneButton = dateValid;
            }
            setDoneButtonEnabledState(enableDoneButton);
        }
    }

    /**
     * Focus is requested so that onKeyDown receives the back key while the form is shown.
     */
    public void show() {
        rootLayout.setVisibility(View.VISIBLE);
        requestLayout();
        requestFocus();
    }

    /**
     * AgeGenderQuery.createView calls this right after creating the view; the done and cancel
     * paths report through this reference.
     */
    public void setHandle(AgeGenderQuery query) {
        this.query = query;
    }
}
