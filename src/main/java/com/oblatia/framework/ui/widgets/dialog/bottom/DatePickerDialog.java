/*
 * Abstract bottom dialog with year, month and day wheels that reports the chosen date through
 * onDateSelected when the dialog closes. parseArgs stores the starting date and builds the year
 * and month tables. The years cover either 200 years from 1900 or 200 years from the current year,
 * and the year is then snapped onto that table. initViews binds the wheels to the tables, and
 * moving the year or month wheel rebuilds the day table for that month. The yes and no buttons set
 * confirmed and then dismiss the dialog.
 */
package com.oblatia.framework.ui.widgets.dialog.bottom;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

import java.util.Calendar;

/**
 * 底部日期设置窗体
 */
public abstract class DatePickerDialog extends BaseBottomDialog {
    /**
     * Parallel arrays: years[i] is the value shown as yearLabels[i], and the same holds for months
     * and days; wheel positions index into them.
     */
    private int[] years;
    private int[] months;
    private int[] days;
    private String[] yearLabels;
    private String[] monthLabels;
    private String[] dayLabels;
    /**
     * Set by the yes and no buttons and read when the dialog is dismissed.
     */
    private boolean confirmed = false;
    /**
     * Defaults until parseArgs sets them; month and day are 1-based.
     */
    private int selectedYear = 2013;
    private int selectedMonth = 8;
    private int selectedDay = 1;
    private WheelView dayWheel;
    private TextView titleView;
    /**
     * When true, the year table starts at the current year instead of 1900.
     */
    private boolean useCurrentYear = false;
    /**
     * Ensures the day wheel listener is added only once, because initDayData runs on every year or
     * month change.
     */
    private boolean dayListenerAdded;

    public DatePickerDialog(Activity context, int y, int m, int d) {
        super(context, y, m, d);
        parseArgs(y, m, d);
    }

    public DatePickerDialog(Activity context, int y, int m, int d, int title) {
        super(context, y, m, d);
        parseArgs(y, m, d);
        // title is a string resource id, and -1 means no title; titleView must already have been
        // found by initViews at this point.
        if (title != -1) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public DatePickerDialog(Activity context, int y, int m, int d, String title) {
        super(context, y, m, d);
        parseArgs(y, m, d);
        // An empty or null title leaves the title view untouched.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public DatePickerDialog(Activity context, int y, int m, int d, boolean useCurrentYear, int title) {
        // useCurrentYear also goes to parseArgs, so the year table starts at this year.
        super(context, y, m, d, useCurrentYear);
        parseArgs(y, m, d, useCurrentYear);
        if (title != -1) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_date;
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public void initViews(Object... args) {
        titleView = (TextView) findViewById(R.id.dialog_title);
        findViewById(R.id.reminder_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the date as not confirmed, so the dismiss listener reports false.
                confirmed = false;
                dismiss();
            }
        });

        findViewById(R.id.reminder_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                dismiss();
            }
        });

        // dayWheel is bound to the years and monthWheel to the months; the wheel for days is
        // pop_wv_minute, found in initDayData.
        dayWheel = (WheelView) findViewById(R.id.pop_wv_day);
        WheelView monthWheel = (WheelView) findViewById(R.id.pop_wv_hour);

        //加载年 事件
        dayWheel.setAdapter(yearLabels);
        // A year missing from the table falls back to the middle index; see indexOf.
        int yearIndex = indexOf(selectedYear, years);
        dayWheel.setCurrentItem(yearIndex);
        dayWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // newValue is a wheel position mapped through years; the day table is rebuilt
                // because a month's length can depend on the year.
                selectedYear = years[newValue];
                initDayData(selectedYear, selectedMonth);
            }
        });

        //加载月 事件
        monthWheel.setAdapter(monthLabels);
        int monthIndex = indexOf(selectedMonth, months);
        monthWheel.setCurrentItem(monthIndex);
        monthWheel.addChangingListener(new WheelView.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                selectedMonth = months[newValue];
                initDayData(selectedYear, selectedMonth);
            }
        });

        // Builds the first day table once both the year and month selections are set.
        initDayData(selectedYear, selectedMonth);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal reports the flag as it stands; it starts false, and only the yes
                // button sets it to true.
                if (confirmed) {
                    onDateSelected(true, selectedYear, selectedMonth, selectedDay);
                } else {
                    onDateSelected(false, selectedYear, selectedMonth, selectedDay);
                }
            }
        });

        dayWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        monthWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
    }

    /**
     * 事件回调
     */
    public abstract void onDateSelected(boolean confirmed, int year, int month, int day);

    /**
     * Hides the wheel held in dayWheel; it does not dismiss the dialog.
     */
    public void slideIn() {
        if (dayWheel != null) {
            dayWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void parseArgs(Object... args) {
        try {
            // A missing or non-Integer argument throws; the exception is printed, and fields not
            // yet assigned keep their previous values.
            selectedYear = (Integer) args[0];
            selectedMonth = (Integer) args[1];
            selectedDay = (Integer) args[2];
            if (args.length > 3) {
                useCurrentYear = (Boolean) args[3];
            }
            // The tables are built before the year is looked up in them.
            initYearAndMonthData();
            // Snaps the year onto the table: with tables from 1900, the year 1850 is not found,
            // indexOf returns 100, and the year becomes 2000.
            selectedYear = years[indexOf(selectedYear, years)];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initYearAndMonthData() {
        if (useCurrentYear) {
            // Only the year of the current date is used, so the table runs from currentYear to
            // currentYear + 199.
            int currentYear = ((Calendar) Calendar.getInstance().clone()).get(Calendar.YEAR);
            years = new int[200];
            yearLabels = new String[200];
            for (int i = 0; i < years.length; i++) {
                int year = currentYear + i;
                years[i] = year;
                String label = years[i] + "年";
                yearLabels[i] = label;
            }
            months = new int[12];
            monthLabels = new String[12];
            for (int i = 0; i < 12; i++) {
                int month = i + 1;
                months[i] = month;
                if (month < 10) {
                    monthLabels[i] = month + "月";
                } else {
                    monthLabels[i] = month + "月";
                }
            }
        } else {
            // Fixed table covering 1900 to 2099.
            years = new int[200];
            yearLabels = new String[200];
            for (int i = 0; i < years.length; i++) {
                int year = 1900 + i;
                years[i] = year;
                String label = years[i] + "年";
                yearLabels[i] = label;
            }
            months = new int[12];
            monthLabels = new String[12];
            for (int i = 0; i < 12; i++) {
                int month = i + 1;
                months[i] = month;
                if (month < 10) {
                    monthLabels[i] = month + "月";
                } else {
                    monthLabels[i] = month + "月";
                }
            }
        }
    }

    /**
     * Counts the days of the given month with Calendar, refills the day tables and rebinds the day
     * wheel to the new labels.
     */
    private void initDayData(int year, int month) {
        Calendar curCal = (Calendar) Calendar.getInstance().clone();
        curCal.set(Calendar.YEAR, year);
        // month is 1-based here but Calendar months are 0-based, so month 8 sets Calendar.MONTH to
        // 7.
        curCal.set(Calendar.MONTH, month - 1);
        int daysOfMonth = curCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        days = new int[daysOfMonth];
        dayLabels = new String[daysOfMonth];
        for (int i = 0; i < daysOfMonth; i++) {
            int day = i + 1;
            days[i] = day;
            if (day < 10) {
                dayLabels[i] = day + "日";
            } else {
                dayLabels[i] = day + "日";
            }
        }
        WheelView minWheel = (WheelView) findViewById(R.id.pop_wv_minute);
        minWheel.setAdapter(dayLabels);
        // Keeps the chosen day when the new month has it; otherwise indexOf puts the wheel in the
        // middle, for example index 15 for a 30-day month.
        minWheel.setCurrentItem(indexOf(selectedDay, days));
        if (!dayListenerAdded) {
            dayListenerAdded = true;
            minWheel.addChangingListener(new WheelView.OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                    // Reads the days field rather than a local, so the single listener always uses
                    // the latest table.
                    selectedDay = days[newValue];
                }
            });
        }
        minWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
    }

    /**
     * Linear search that returns the first match; when the value is absent it returns data.length
     * / 2, so the wheel still gets a position.
     */
    private int indexOf(int value, int[] data) {
        for (int i = 0; i < data.length; i++) {
            if (value == data[i])
                return i;
        }
        return data.length / 2;
    }
}
