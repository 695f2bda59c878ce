/*
 * A compound input field built as a vertical LinearLayout holding a ConstraintLayout, which
 * contains an optional start icon and a Material TextInputLayout that wraps a TextInputEditText,
 * with an optional suggestion ListView placed below. The init block reads the styled attributes
 * once, applies them to the edit text and layout, builds the view tree, and then assigns endIcon.
 * The observable delegate on endIcon turns each assignment into a matching end icon drawable and
 * click action, and the password states toggle each other on every tap. A single text watcher
 * drives suggestion visibility, suggestion filtering, the text change listener and optional icon
 * tinting, and setValidator uses that same listener slot to run validation.
 */
package com.ixlelix.components.inputfield

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixlelix.components.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * IxleLix input field.
 * Most features are configured via XML.
 */
public class IxleLixInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Built from R.array.input_suggestions. Its filter is called on text changes and its matches
     * by hasValidationError, but only once suggestionsEnabled is true.
     */
    private val suggestionAdapter: SuggestionAdapter = SuggestionAdapter(context, R.array.input_suggestions)
    private val inputLayout = TextInputLayout(context)
    /**
     * Created for every instance, but added to this layout only by addSuggestionList.
     */
    private val suggestionList = ListView(context)

    /** Made in the text input layout's themed context, as an inflated child would be: the layout's box leaves room above the text for its label. */
    public val inputEditText: TextInputEditText = TextInputEditText(inputLayout.context)
    /**
     * Accepts every string by default. Both isValid and hasValidationError consult it.
     */
    public var additionalValidator: (String) -> Boolean = { true }
    /**
     * Only one listener is held at a time. setTextChangeListener and setValidator both overwrite
     * it.
     */
    private var textChangeListener: ((String?) -> Unit)? = null
    /**
     * Becomes true only in addSuggestionList. It gates filtering, list visibility and
     * hasValidationError.
     */
    private var suggestionsEnabled = false
    /**
     * Every assignment runs EndIconProperty.afterChange, including one that repeats the current
     * value. The initial null installs nothing until init assigns a state.
     */
    private var endIcon: EndIconState? by EndIconProperty(null)
    /**
     * Both lateinit views are assigned in init before the first call that reads them.
     */
    private lateinit var inputContainer: ConstraintLayout
    private lateinit var iconView: ImageView

    init {
        // The array is recycled at the end of init, so every attribute must be read before that
        // point.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.IxleLixInputField
        )

        val inputType = typedArray.getInt(R.styleable.IxleLixInputField_android_inputType, 1)
        val hint = typedArray.getString(R.styleable.IxleLixInputField_hint)
        val helperText = typedArray.getString(R.styleable.IxleLixInputField_helperText)
        val text = typedArray.getString(R.styleable.IxleLixInputField_text)
        // The -1 defaults act as "not set" markers, and the checks below then leave the edit
        // text's own defaults untouched.
        val imeOptions = typedArray.getInt(R.styleable.IxleLixInputField_android_imeOptions, -1)
        val maxLength = typedArray.getInt(R.styleable.IxleLixInputField_maxLength, -1)
        val contentType = typedArray.getString(R.styleable.IxleLixInputField_contentType)
        val minEms = typedArray.getInt(R.styleable.IxleLixInputField_android_minEms, -1)
        val maxEms = typedArray.getInt(R.styleable.IxleLixInputField_android_maxEms, -1)
        val maxLines = typedArray.getInt(R.styleable.IxleLixInputField_android_maxLines, -1)
        val endDrawable = typedArray.getDrawable(R.styleable.IxleLixInputField_endDrawable)
        val endDrawableTint = typedArray.getColor(
            R.styleable.IxleLixInputField_endDrawableTint,
            -1
        )
        val showSuggestions =
            typedArray.getBoolean(R.styleable.IxleLixInputField_showSuggestions, false)
        val changeIconColorWithError =
            typedArray.getBoolean(R.styleable.IxleLixInputField_changeIconColorWithError, false)
        val hideEndIcon =
            typedArray.getBoolean(R.styleable.IxleLixInputField_hideEndIcon, false)
        val disableFocus = typedArray.getBoolean(R.styleable.IxleLixInputField_disableFocus, false)
        val maxCharacterCount =
            typedArray.getInt(R.styleable.IxleLixInputField_maxCharacterCount, -1)

        inputEditText.inputType = inputType
        inputEditText.id = R.id.input_field
        inputEditText.contentDescription =
            typedArray.getString(R.styleable.IxleLixInputField_contentDescription)
        this.orientation = VERTICAL
        // This runs before the length filters are installed, so those filters do not apply to this
        // initial text.
        text?.let { this.setText(it) }
        helperText?.let { inputLayout.helperText = it }
        hint?.let { inputEditText.hint = it }
        if (imeOptions != -1) {
            inputEditText.imeOptions = imeOptions
        }
        if (minEms != -1) {
            inputEditText.minEms = minEms
        }
        if (maxEms != -1) {
            inputEditText.maxEms = maxEms
        }
        contentType?.let { setAutoFillHint(contentType) }
        if (maxLength != -1) {
            // If maxCharacterCount is also set, its filter array replaces this one, so only the
            // last assignment limits input.
            inputEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        if (maxLines != -1) {
            inputEditText.maxLines = maxLines
        }
        if (maxCharacterCount != -1) {
            // The counter shows only for limits above 1. For example, a limit of 1 still caps the
            // text at one character but shows no counter.
            inputLayout.isCounterEnabled = maxCharacterCount > 1
            inputLayout.counterMaxLength = maxCharacterCount
            inputEditText.filters = arrayOf(InputFilter.LengthFilter(maxCharacterCount))
        }
        inputEditText.setTextAppearance(R.style.TextAppearance_IxleLix_Body)
        // The generated id lets the icon and input layout constraints refer to this container.
        inputContainer = ConstraintLayout(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
        }
        inputLayout.addView(inputEditText)
        // This id must exist before updateIconLayout runs, because the icon's end and bottom
        // constraints point at it.
        inputLayout.id = View.generateViewId()
        iconView = ImageView(context)
        // iconView joins the container only here, when an end drawable attribute is given.
        endDrawable?.let { drawable ->
            iconView.setImageDrawable(drawable)
            iconView.id = View.generateViewId()

            updateIconLayout(inputContainer)
            if (iconView.parent == null) {
                inputContainer.addView(iconView)
            }
        }
        // The hasValue check keeps the -1 default tint from ever being applied.
        if (typedArray.hasValue(R.styleable.IxleLixInputField_endDrawableTint)) {
            iconView.imageTintList = ColorStateList.valueOf(endDrawableTint)
        }

        // A width of 0 means the layout stretches between its start anchor and the container's
        // end.
        inputLayout.layoutParams = ConstraintLayout.LayoutParams(
            0,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {

            // With an icon, the two views form a horizontal chain: the icon runs from the
            // container start to the layout start, and the layout starts at the icon's end.
            if (endDrawable != null) {
                startToEnd = iconView.id
            } else {
                startToStart = inputContainer.id
            }

            endToEnd = inputContainer.id
            topToTop = inputContainer.id
        }

        inputContainer.addView(inputLayout)
        this.addView(inputContainer)

        // The comparison needs the exact password value. For example, adding
        // TYPE_TEXT_FLAG_NO_SUGGESTIONS makes the values differ, so the field falls through to the
        // clear icon.
        endIcon = if (hideEndIcon) {
            null
        } else if (inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            // Suggestions are attached only on this password branch, so showSuggestions has no
            // effect for other input types.
            if (showSuggestions) {
                addSuggestionList()
            }
            setAutoFillHint(View.AUTOFILL_HINT_PASSWORD)
            EndIconState.SHOW_PASSWORD
        } else {
            EndIconState.CLEAR
        }

        inputEditText.setOnFocusChangeListener { _, hasFocus ->
            updateSuggestionVisibility(hasFocus, getText())
            // This shows the end icon on focus even when the text is empty, which differs from the
            // text check made when an icon is installed.
            inputLayout.isEndIconVisible = hasFocus
        }

        inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                // The list visibility uses the focus state of the edit text at the moment the text
                // changes.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateSuggestionVisibility(inputEditText.isFocused, s)
                    textChangeListener?.invoke(s?.toString())
                    if (suggestionsEnabled) {
                        suggestionAdapter.filter(s)
                    }
                    if (changeIconColorWithError) {
                        // As an example, with suggestions on, focus held and "ab" typed, the list
                        // is visible. If "ab" does not match, hasValidationError is false and the
                        // icon turns red. If it matches and the validator passes, the icon gets
                        // the focus color.
                        val isErrorState = with(getText()) {
                            !hasValidationError() &&
                                this != null &&
                                suggestionList.isVisible && isNotEmpty()
                        }
                        iconView.tintIcon(context, isErrorState, inputEditText.hasFocus())
                    }
                }

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )

        // Both views are set so that neither the edit text nor its wrapper can take focus.
        inputEditText.isFocusable = !disableFocus
        inputLayout.isFocusable = !disableFocus

        typedArray.recycle()
    }

    public fun setHint(hint: CharSequence) {
        inputLayout.hint = hint
    }

    public fun setHint(@StringRes hint: Int) {
        inputLayout.hint = resources.getString(hint)
    }

    /**
     * @param validator When validator fails, the field is in error state.
     * @param message Error text.
     * @param text Text to validate.
     */
    private fun applyValidation(validator: (String) -> Boolean, message: String, text: String?) {
        // Null or blank text counts as valid, so clearing the field also clears the error.
        val isValid = text.isNullOrBlank() || validator(text)
        val errorText = if (isValid) "" else message
        setError(errorText)
        // The icon's bottom margin switches between the two dimensions depending on whether error
        // text is showing.
        updateIconLayout(inputContainer, errorText.isNotBlank())
    }

    private fun addSuggestionList() {
        with(suggestionList) {
            // The list height is fixed by a dimension resource, and the list starts hidden until
            // text and focus make it visible.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.px_172_h).toInt()
            )
            divider = null
            isVisible = false
            adapter = suggestionAdapter
        }
        // It is added to this vertical layout after inputContainer, so it sits below the field.
        addView(suggestionList)
        suggestionsEnabled = true
    }

    /**
     * The layout params are rebuilt on every call, so constraints and margins are replaced rather
     * than merged.
     */
    private fun updateIconLayout(inputContainer: ConstraintLayout, errorState: Boolean = false) {
        iconView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = inputContainer.id
            endToStart = inputLayout.id
            bottomToBottom = inputLayout.id

            val marginEnd = resources.getDimension(R.dimen.px_36_w).toInt()
            val marginBottom = if (errorState) {
                resources.getDimension(R.dimen.px_24_h)
            } else {
                resources.getDimension(R.dimen.px_16_h)
            }.toInt()

            // The fresh params carry zero left and top margins, so only the end and bottom margins
            // take real values.
            setMargins(leftMargin, topMargin, marginEnd, marginBottom)
        }
    }

    /**
     * The returned drawable draws the label in bold gray, centered in whatever bounds the end icon
     * view gives it.
     */
    private fun createTextDrawable(label: String) = run {
        val mPaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.gray_dark, context.theme)
            textSize = resources.getDimension(R.dimen.end_icon_text_size)
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }

        object : Drawable() {
            override fun draw(canvas: Canvas) {
                // The baseline is centerY minus (descent + ascent) / 2. For example, with an
                // ascent of -30 and a descent of 8, the baseline sits 11 px below the center,
                // which vertically centers the glyphs.
                canvas.drawText(
                    label,
                    0,
                    label.length,
                    bounds.centerX().toFloat(),
                    bounds.centerY() - (mPaint.descent() + mPaint.ascent()) / 2,
                    mPaint
                )
            }

            override fun setAlpha(alpha: Int) {
                mPaint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                mPaint.colorFilter = colorFilter
            }

            /**
             * The drawable is translucent because only the text pixels are painted.
             */
            override fun getOpacity() = PixelFormat.TRANSLUCENT
        }
    }

    private fun ImageView.tintIcon(context: Context, isErrorState: Boolean, hasFocus: Boolean) {
        // The error color takes priority over the focus color, and with neither, the filter is
        // removed.
        when {
            isErrorState -> setColorFilter(context.getColor(R.color.error_red))
            hasFocus -> setColorFilter(context.getColor(R.color.info_blue))
            else -> clearColorFilter()
        }
    }

    private fun setEndIconFromResource(@DrawableRes icon: Int, listener: () -> Unit) {
        val drawable = ResourcesCompat.getDrawable(resources, icon, context.theme)
        // A missing resource leaves the current end icon in place.
        if (drawable != null) {
            setEndIconFromDrawable(drawable, listener)
        }
    }

    private fun setEndIconFromDrawable(icon: Drawable, listener: () -> Unit) {
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        inputLayout.endIconDrawable = icon
        // The icon is visible only while the field is focused and holds text.
        inputLayout.isEndIconVisible = inputEditText.isFocused && !getText().isNullOrEmpty()
        // Passing a null tint list keeps the drawable's own colors, such as the gray of the text
        // labels.
        inputLayout.setEndIconTintList(null)
        inputLayout.setEndIconOnClickListener { listener() }
    }

    /**
     * The Nothing? parameter type means the default can only be null.
     */
    private inner class EndIconProperty(defaultValue: Nothing?) : ObservableProperty<EndIconState?>(defaultValue) {
        /**
         * Each password state installs a label whose tap sets the other state, so taps alternate
         * between masked and plain text. Changing the transformation method moves the cursor,
         * which is why the selection is reset to the end afterwards.
         */
        override fun afterChange(property: KProperty<*>, oldValue: EndIconState?, newValue: EndIconState?) {
            when (newValue) {
                EndIconState.CLEAR -> {
                    setEndIconFromResource(R.drawable.ic_close_icon) {
                        inputEditText.text?.clear()
                    }
                }
                EndIconState.SHOW_PASSWORD -> {
                    // Switch to password display
                    inputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                    // Re-position the cursor after its changed.
                    inputEditText.text?.apply { inputEditText.setSelection(length) }
                    setEndIconFromDrawable(createTextDrawable(resources.getString(R.string.show))) {
                        endIcon = EndIconState.HIDE_PASSWORD
                    }
                }
                EndIconState.HIDE_PASSWORD -> {
                    // Hide password
                    inputEditText.transformationMethod = null
                    // Re-position the cursor after its changed.
                    inputEditText.text?.apply { inputEditText.setSelection(length) }
                    // Change the drawable to your custom icon.
                    setEndIconFromDrawable(createTextDrawable(resources.getString(R.string.hide))) {
                        endIcon = EndIconState.SHOW_PASSWORD
                    }
                }
                // Assigning null removes the end icon entirely.
                null -> {
                    inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE)
                    inputLayout.setEndIconDrawable(null)
                }
            }
        }
    }

    /**
     * Returns null when the edit text has no Editable.
     */
    public fun getText(): String? {
        return inputEditText.text?.toString()
    }

    /**
     * Focus requests on the container are passed to the edit text so that it is the view that
     * receives input.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return inputEditText.requestFocus(direction, previouslyFocusedRect)
    }

    public fun setError(error: String?) {
        // Null and empty messages both turn the error off and clear its text.
        if (error.isNullOrEmpty()) {
            inputLayout.isErrorEnabled = false
            inputLayout.error = ""
        } else {
            inputLayout.isErrorEnabled = true
            inputLayout.error = error
        }
    }

    public fun setIcon(icon: Drawable?) {
        iconView.setImageDrawable(icon)
    }

    public fun setIconResource(@DrawableRes icon: Int) {
        iconView.setImageResource(icon)
    }

    public fun setIconTint(@ColorRes color: Int) {
        iconView.imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, color, context?.theme))
    }

    /**
     * Sets the on click listener for the entire input. If the EditText is not focusable,
     * the click listener is also applied to the EditText, which is a child.
     * @param l The click listener
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // The focusable check happens at call time, so call disableFocus or makeReadOnly first if
        // the edit text should receive this listener too.
        super.setOnClickListener(l)
        if (!inputEditText.isFocusable) {
            inputEditText.setOnClickListener(l)
        }
    }

    public fun setOnEditorActionListener(listener: (Int, KeyEvent?) -> Boolean) {
        // The KeyEvent is null for a keyboard's action button (Done, Next, Go), which the platform
        // passes without one.
        inputEditText.setOnEditorActionListener { _, actionId, event -> listener(actionId, event) }
    }

    public fun setText(text: CharSequence) {
        inputEditText.setText(text)
        // Moving the selection to the end puts the cursor after the new text. The stored length
        // is used, since a length filter may have shortened the text.
        inputEditText.setSelection(inputEditText.length())
    }

    public fun setTextChangeListener(listener: (String?) -> Unit) {
        this.textChangeListener = listener
    }

    public fun disableFocus() {
        // Focusable attributes read in init can be overridden at runtime this way. Text can still
        // be typed programmatically.
        inputEditText.isFocusable = false
        inputLayout.isFocusable = false
    }

    /** True when the text is not blank and passes [additionalValidator]. */
    public fun isValid(): Boolean = !getText().isNullOrBlank() && additionalValidator(getText().orEmpty())

    /** Shows the text but takes no more input: no focus and no key listener. */
    public fun makeReadOnly() {
        disableFocus()
        // With no key listener, the edit text ignores key input even if focus is later given back.
        inputEditText.keyListener = null
    }

    /**
     * Returns true only when suggestions are enabled, the adapter matches the text, and
     * additionalValidator passes. A field without suggestions always returns false.
     */
    public fun hasValidationError(): Boolean {
        return suggestionsEnabled &&
            suggestionAdapter.matches(getText()) &&
            additionalValidator(getText() ?: "")
    }

    public fun setValidator(errorText: String, validate: (String) -> Boolean) {
        // Validation runs on later text changes, not when this is called, and it replaces any
        // listener set earlier.
        setTextChangeListener { applyValidation(validate, errorText, it) }
    }

    private fun updateSuggestionVisibility(isFocused: Boolean, text: CharSequence?) {
        // The list shows only while the field is focused, holds text, and has suggestions enabled.
        val isVisible = isFocused && !text.isNullOrEmpty()
        suggestionList.isVisible = isVisible && suggestionsEnabled
    }

    private fun setAutoFillHint(hint: String) {
        // New hints are appended to the existing ones without removing duplicates. For example, a
        // contentType on a password field yields both that hint and the password hint.
        val currentHints = inputEditText.autofillHints ?: arrayOf()
        inputEditText.setAutofillHints(*currentHints, hint)
    }

    /**
     * These values select which end icon EndIconProperty installs, and null means no icon.
     */
    internal enum class EndIconState {
        CLEAR,
        SHOW_PASSWORD,
        HIDE_PASSWORD
    }
}
