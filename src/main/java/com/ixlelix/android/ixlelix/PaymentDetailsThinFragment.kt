/*
 * Shows a compact payment summary and forwards the user's taps to a host-supplied listener. The
 * host pushes content with bindState (title, icon, tint, details, options) and bindMessage
 * (success or error banner). Taps on the details area, the banners, the primary button and the
 * popup menu reach the host through PaymentOptionsListener. The binding exists only from
 * onCreateView until onDestroyView, so both bind methods must be called inside that window. The
 * listener is read at tap time, so it can be set before or after the view exists, and a null
 * listener makes taps do nothing.
 */
package com.ixlelix.android.ixlelix

import J3.a_2
import U3.i_2
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import bindings.PaymentDetailsThinBinding
import com.ixlelix.android.util.RunOnTouchListener
import messages.StatusMessage
import resources.Strings

/**
 * Suppresses the lint warning raised because the message banners react through setOnTouchListener
 * rather than click listeners.
 */
@SuppressLint("ClickableViewAccessibility")
class PaymentDetailsThinFragment : BaseFragment() {

    /**
     * Null outside the view lifetime; it is cleared in onDestroyView so the fragment holds no
     * views after they are destroyed.
     */
    private var binding: PaymentDetailsThinBinding? = null
    private var optionsListener: PaymentOptionsListener? = null

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    /**
     * Describes everything bindState draws; equality is written by hand over all five fields, and
     * the hash is built from the same five fields.
     */
    class PaymentDetailsState(
        val titleText: String,
        val paymentMethodIcon: PaymentMethodIcon,
        val paymentMethodColorResId: Int?,
        val detailsText: String,
        val optionsButton: OptionsButton?
    ) {
        /**
         * Sets the payment icon on an ImageView, either from a url or from a drawable resource.
         */
        sealed class PaymentMethodIcon {
            abstract fun applyTo(imageView: ImageView)

            class UrlIcon(private val url: String) : PaymentMethodIcon() {
                override fun applyTo(imageView: ImageView) {
                    a_2.a(imageView.context).b(
                        i_2.a_2(imageView.context).b(url).s(imageView).a()
                    )
                }
            }

            class ResourceIcon(@DrawableRes private val resId: Int) : PaymentMethodIcon() {
                override fun applyTo(imageView: ImageView) {
                    imageView.setImageResource(resId)
                }
            }
        }

        sealed class OptionsButton {
            /**
             * Neither this class nor the icon classes override equals, so two separately built
             * instances compare unequal even with the same id or url.
             */
            class MenuOptions(val menuResId: Int) : OptionsButton()

            /**
             * A singleton, so every NoOptions compares equal; bindState shows the placeholder view
             * for it and hides both views when optionsButton is null.
             */
            object NoOptions : OptionsButton()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentDetailsState) return false
            if (titleText != other.titleText) return false
            if (paymentMethodIcon != other.paymentMethodIcon) return false
            if (paymentMethodColorResId != other.paymentMethodColorResId) return false
            if (detailsText != other.detailsText) return false
            if (optionsButton != other.optionsButton) return false

            return true
        }

        override fun hashCode(): Int {
            var result = titleText.hashCode()
            result = 31 * result + paymentMethodIcon.hashCode()
            // Nullable fields contribute 0 when null, so a null tint and a null options button
            // still hash consistently.
            result = 31 * result + (paymentMethodColorResId?.hashCode() ?: 0)
            result = 31 * result + detailsText.hashCode()
            result = 31 * result + (optionsButton?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PaymentDetailsFragmentState(titleText=$titleText, paymentMethodIcon=$paymentMethodIcon, " +
                "paymentMethodColorResId=$paymentMethodColorResId, detailsText=$detailsText, " +
                "optionsButton=$optionsButton)"
        }
    }

    /**
     * The popup menu calls the first two methods, primaryActionButton calls
     * onPrimaryActionClicked, and four separate areas call onDetailsTapped.
     */
    interface PaymentOptionsListener {
        fun onFirstOptionSelected()
        fun onSecondaryOptionSelected()
        fun onPrimaryActionClicked()
        fun onDetailsTapped()
    }

    private fun showOptionsMenu(view: View, menuResId: Int) {
        val menu = PopupMenu(view.context, view, Gravity.END)
        // The resource id is passed as the item title; clicks are matched against the two returned
        // MenuItem instances, and a matched item returns true to consume the click.
        val first = menu.menu.add(menuResId)
        val second = menu.menu.add(Strings.secondaryOption)
        menu.setOnMenuItemClickListener { item ->
            when (item) {
                first -> {
                    optionsListener?.onFirstOptionSelected()
                    true
                }
                second -> {
                    optionsListener?.onSecondaryOptionSelected()
                    true
                }
                else -> false
            }
        }
        menu.show()
    }

    /**
     * Every view is set on each call, so nothing from an earlier state survives, such as an old
     * tint or an old menu listener.
     */
    fun bindState(state: PaymentDetailsState) {
        val binding = requireBinding()
        binding.titleTextView.text = state.titleText
        state.paymentMethodIcon.applyTo(binding.paymentMethodImageView)
        if (state.paymentMethodColorResId != null) {
            binding.paymentMethodImageView.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    state.paymentMethodColorResId
                )
            )
        } else {
            // Clears any tint left by a previous state that had a color.
            binding.paymentMethodImageView.colorFilter = null
        }
        binding.detailsTextView.text = state.detailsText
        when (val optionsButton = state.optionsButton) {
            is PaymentDetailsState.OptionsButton.MenuOptions -> {
                binding.optionsMenuButton.visibility = View.VISIBLE
                binding.noOptionsView.visibility = View.GONE
                binding.optionsMenuButton.setOnClickListener {
                    // Captures this state's menuResId; binding again replaces the listener, so the
                    // menu always uses the latest state.
                    showOptionsMenu(it, optionsButton.menuResId)
                }
            }
            is PaymentDetailsState.OptionsButton.NoOptions -> {
                binding.optionsMenuButton.visibility = View.GONE
                binding.noOptionsView.visibility = View.VISIBLE
                binding.optionsMenuButton.setOnClickListener(null)
            }
            else -> {
                binding.optionsMenuButton.visibility = View.GONE
                binding.noOptionsView.visibility = View.GONE
                binding.optionsMenuButton.setOnClickListener(null)
            }
        }
    }

    fun setOptionsListener(listener: PaymentOptionsListener?) {
        optionsListener = listener
    }

    /**
     * ErrorStatus shows only the error banner and SuccessStatus shows only the success banner; any
     * other value, including null, hides both and clears their text.
     */
    fun bindMessage(statusMessage: StatusMessage?) {
        val binding = requireBinding()
        if (statusMessage == StatusMessage.ErrorStatus) {
            binding.successMessageLayout.visibility = View.GONE
            binding.successMessageTextView.text = null

            binding.errorMessageLayout.visibility = View.VISIBLE
            binding.errorMessageTextView.text = statusMessage?.toText(binding.root.context)
        } else if (statusMessage == StatusMessage.SuccessStatus) {
            binding.successMessageLayout.visibility = View.VISIBLE
            binding.successMessageTextView.text = statusMessage?.toText(binding.root.context)

            binding.errorMessageLayout.visibility = View.GONE
            binding.errorMessageTextView.text = null
        } else {
            binding.successMessageLayout.visibility = View.GONE
            binding.successMessageTextView.text = null

            binding.errorMessageLayout.visibility = View.GONE
            binding.errorMessageTextView.text = null
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The third argument is false because the fragment manager attaches the returned root
        // itself.
        binding = PaymentDetailsThinBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        binding.successMessageLayout.setOnTouchListener(
            RunOnTouchListener(binding.successMessageLayout, Runnable { optionsListener?.onDetailsTapped() })
        )
        // Taps on detailsLayout, detailsLink and both message banners all end in onDetailsTapped.
        binding.detailsLayout.setOnClickListener { optionsListener?.onDetailsTapped() }
        binding.primaryActionButton.setOnClickListener { optionsListener?.onPrimaryActionClicked() }
        binding.successMessageLayout.setOnTouchListener(
            RunOnTouchListener(binding.successMessageLayout, Runnable { optionsListener?.onDetailsTapped() })
        )
        binding.errorMessageLayout.setOnTouchListener(
            RunOnTouchListener(binding.errorMessageLayout, Runnable { optionsListener?.onDetailsTapped() })
        )
        binding.detailsLink.setOnClickListener { optionsListener?.onDetailsTapped() }
        // Starts with both message banners hidden until the host calls bindMessage.
        bindMessage(null)
    }
}
