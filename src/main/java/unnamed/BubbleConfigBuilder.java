/*
 * Collects display and behaviour settings for a BubbleSeekBar through chained setters that each
 * return this builder, then build() passes the same instance to the seek bar's setConfigBuilder.
 * Size setters convert dp or sp input to pixels through DisplayUtils when they are called, so the
 * stored sizes are already pixels. Several setters also overwrite related fields, so call order
 * matters: a broad setter such as setSecondTrackColor must come before any narrower colour setter
 * it would otherwise overwrite. Values are kept as public fields and behind getters, and anything
 * never set stays at zero or false.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

import com.mm.michat.common.widget.instructseekbar.BubbleSeekBar;

/**
 * Description: 自定义seekbar
 */
public class BubbleConfigBuilder {
    /**
     * Target seek bar, fixed at construction; it is only dereferenced in build(), so a null here
     * fails only when build() runs.
     */
    private BubbleSeekBar seekBar;

    /**
     * Only stores the seek bar; no settings are applied to it until build().
     */
    public BubbleConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * Hands over this builder itself, so setters called after build() still change fields of the
     * object the seek bar received.
     */
    public void build() {
        seekBar.setConfigBuilder(this);
    }

    /**
     * Plain public fields with Java defaults; the boolean setters only ever switch their flags on,
     * never back off.
     */
    public float min;
    public float max;
    public float progress;
    public boolean alwaysShowBubble;
    public int trackHeight;
    public int secondTrackHeight;
    public int thumbSize;
    public int bubbleSize;
    public int trackColor;
    public int secondTrackColor;
    public int thumbColor;
    public int sectionCount;
    public boolean showSectionText;
    public boolean showThumbText;
    public boolean showStepText;
    public int bubbleTextSize;
    public int sectionTextColor;
    public int bubbleOffset;
    public boolean showSectionLabels;
    public int minProgressStep; //最小落差
    public boolean showSecondTrack; //显示下方背景
    public int sectionTextSize;
    public int bubbleColor;
    public int bubbleTextColor;
    public int trackTextSize;
    public int trackTextColor;
    public boolean autoAdjustSectionMark; //自适应偏移,防止尾部显示越界
    public boolean touchToSeek; //是否可以触摸滑动
    public boolean showBubbleText; //显示文本内容

    /**
     * Also moves progress to the new minimum, so set progress after min: setProgress(5) followed
     * by setMin(0) leaves progress at 0.
     */
    public BubbleConfigBuilder setMin(float min) {
        this.min = min;
        this.progress = min;
        return this;
    }

    public BubbleConfigBuilder setMax(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    public BubbleConfigBuilder setAlwaysShowBubble() {
        alwaysShowBubble = true;
        return this;
    }

    /**
     * Input is dp and is stored as truncated pixels, e.g. 3 dp at density 1.5 gives 4.5 and is
     * stored as 4.
     */
    public BubbleConfigBuilder setTrackHeight(int height) {
        trackHeight = DisplayUtils.dpToPx(height);
        return this;
    }

    public BubbleConfigBuilder setSecondTrackHeight(int height) {
        secondTrackHeight = DisplayUtils.dpToPx(height);
        return this;
    }

    public BubbleConfigBuilder setThumbSize(int size) {
        thumbSize = DisplayUtils.dpToPx(size);
        return this;
    }

    public BubbleConfigBuilder setBubbleSize(int size) {
        bubbleSize = DisplayUtils.dpToPx(size);
        return this;
    }

    /**
     * Also copies the colour into sectionTextColor; call setSectionTextColor afterwards to give
     * section text its own colour.
     */
    public BubbleConfigBuilder setTrackColor(@ColorInt int color) {
        trackColor = color;
        sectionTextColor = trackColor;
        return this;
    }

    /**
     * Propagates the colour to thumb, bubble and bubble text as well, so setThumbColor,
     * setBubbleColor and setBubbleTextColor only take effect when called after this.
     */
    public BubbleConfigBuilder setSecondTrackColor(@ColorInt int color) {
        secondTrackColor = color;
        thumbColor = secondTrackColor;
        bubbleColor = secondTrackColor;
        bubbleTextColor = secondTrackColor;
        return this;
    }

    public BubbleConfigBuilder setThumbColor(@ColorInt int color) {
        thumbColor = color;
        return this;
    }

    /**
     * The annotation only lets lint flag values below 1; nothing here rejects them at run time.
     */
    public BubbleConfigBuilder setSectionCount(@IntRange(from = 1) int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public BubbleConfigBuilder setShowSectionText() {
        showSectionText = true;
        return this;
    }

    public BubbleConfigBuilder setShowThumbText() {
        showThumbText = true;
        return this;
    }

    public BubbleConfigBuilder setShowStepText() {
        showStepText = true;
        return this;
    }

    /**
     * Text sizes are taken in sp and stored in pixels, so they reflect the system font scale at
     * the moment of this call.
     */
    public BubbleConfigBuilder setBubbleTextSize(int textSize) {
        bubbleTextSize = DisplayUtils.spToPx(textSize);
        return this;
    }

    public BubbleConfigBuilder setSectionTextColor(@ColorInt int color) {
        sectionTextColor = color;
        return this;
    }

    /**
     * Unlike the size setters, this stores the value without any unit conversion.
     */
    public BubbleConfigBuilder setBubbleOffset(int designValue) {
        bubbleOffset = designValue;
        return this;
    }

    /**
     * Stored as given; the lower bound of 1 is a lint hint only.
     */
    public BubbleConfigBuilder setMinProgressStep(@IntRange(from = 1) int minProgressStep) {
        this.minProgressStep = minProgressStep;
        return this;
    }

    public BubbleConfigBuilder setShowSecondTrack() {
        this.showSecondTrack = true;
        return this;
    }

    public BubbleConfigBuilder setSectionTextSize(int sizeSp) {
        this.sectionTextSize = DisplayUtils.spToPx(sizeSp);
        return this;
    }

    public BubbleConfigBuilder setBubbleColor(@ColorInt int color) {
        this.bubbleColor = color;
        return this;
    }

    public BubbleConfigBuilder setAutoAdjustSectionMark() {
        this.autoAdjustSectionMark = true;
        return this;
    }

    public BubbleConfigBuilder setTouchToSeek() {
        this.touchToSeek = true;
        return this;
    }

    public BubbleConfigBuilder setShowBubbleText() {
        this.showBubbleText = true;
        return this;
    }

    public BubbleConfigBuilder setBubbleTextColor(@ColorInt int color) {
        this.bubbleTextColor = color;
        return this;
    }

    public BubbleConfigBuilder setTrackTextSize(int sizeSp) {
        this.trackTextSize = DisplayUtils.spToPx(sizeSp);
        return this;
    }

    public BubbleConfigBuilder setTrackTextColor(@ColorInt int color) {
        this.trackTextColor = color;
        return this;
    }

    public BubbleConfigBuilder setShowSectionLabels() {
        this.showSectionLabels = true;
        return this;
    }

    /**
     * Getters return the stored values, which for sizes are the pixel values the setters already
     * computed.
     */
    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isAlwaysShowBubble() {
        return alwaysShowBubble;
    }

    public int getTrackHeight() {
        return trackHeight;
    }

    public int getSecondTrackHeight() {
        return secondTrackHeight;
    }

    public int getThumbSize() {
        return thumbSize;
    }

    public int getBubbleSize() {
        return bubbleSize;
    }

    public int getTrackColor() {
        return trackColor;
    }

    public int getSecondTrackColor() {
        return secondTrackColor;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public boolean isShowSectionText() {
        return showSectionText;
    }

    public boolean isShowThumbText() {
        return showThumbText;
    }

    public boolean isShowStepText() {
        return showStepText;
    }

    public int getBubbleTextSize() {
        return bubbleTextSize;
    }

    public int getSectionTextColor() {
        return sectionTextColor;
    }

    public int getBubbleOffset() {
        return bubbleOffset;
    }

    public int getMinProgressStep() {
        return minProgressStep;
    }

    public boolean isShowSecondTrack() {
        return showSecondTrack;
    }

    public int getSectionTextSize() {
        return sectionTextSize;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public boolean isAutoAdjustSectionMark() {
        return autoAdjustSectionMark;
    }

    public boolean isTouchToSeek() {
        return touchToSeek;
    }

    public boolean isShowBubbleText() {
        return showBubbleText;
    }

    public int getBubbleTextColor() {
        return bubbleTextColor;
    }

    public int getTrackTextSize() {
        return trackTextSize;
    }

    public int getTrackTextColor() {
        return trackTextColor;
    }

    public boolean isShowSectionLabels() {
        return showSectionLabels;
    }
}
