/*
 * Shows one payment method: title, icon, optional tint, details text, an options button with a
 * popup menu, and card-expiry messages. The host pushes data in through bindState and bindMessage,
 * and user taps go back out through the Listener set with setListener. Every view access goes
 * through the binding, which exists only between onCreateView and onDestroyView. Both bind methods
 * must therefore be called while the view exists, after onCreateView has run.
 */
package com.ixlelix.android.ixlelix

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.ixlelix.android.util.OnTouchRunner
import databinding.PaymentDetailsBinding
import messages.PaymentMessage

@SuppressLint("ClickableViewAccessibility")
class PaymentDetailsFragment : BaseFragment() {
    private var _binding: PaymentDetailsBinding? = null
    /**
     * This throws if read before onCreateView or after onDestroyView, because _binding is null
     * then.
     */
    private val binding: PaymentDetailsBinding
        get() = _binding!!

    private var listener: Listener? = null

    fun bindState(state: PaymentDetailsFragmentState) {
        binding.title.text = state.titleText
        state.paymentMethodIcon.applyTo(binding.paymentMethodImageView)
        // Clearing the filter in the null case matters because the same ImageView is rebound, and
        // otherwise it would keep an earlier state's tint.
        if (state.paymentMethodColorResId != null) {
            binding.paymentMethodImageView.setColorFilter(
                ContextCompat.getColor(binding.root.context, state.paymentMethodColorResId)
            )
        } else {
            binding.paymentMethodImageView.colorFilter = null
        }
        binding.paymentMethodDetails.text = state.detailsText
        val paymentOptionsButton = state.optionsButton
        // There are three cases: VisibleOptions shows the remove button and hides the default
        // label, HiddenOptions does the reverse, and null hides both. The two non-visible cases
        // also remove the click listener so a stale optionId can't open the menu.
        if (paymentOptionsButton is PaymentDetailsFragmentState.OptionsButton.VisibleOptions) {
            binding.paymentDetailsRemove.visibility = View.VISIBLE
            binding.paymentDetailsDefault.visibility = View.GONE
            binding.paymentDetailsRemove.setOnClickListener {
                showOptionsMenu(it, paymentOptionsButton.optionId)
            }
        } else if (paymentOptionsButton is PaymentDetailsFragmentState.OptionsButton.HiddenOptions) {
            binding.paymentDetailsRemove.visibility = View.GONE
            binding.paymentDetailsDefault.visibility = View.VISIBLE
            binding.paymentDetailsRemove.setOnClickListener(null)
        } else {
            binding.paymentDetailsRemove.visibility = View.GONE
            binding.paymentDetailsDefault.visibility = View.GONE
            binding.paymentDetailsRemove.setOnClickListener(null)
        }
    }

    private fun showOptionsMenu(anchor: View, paymentOptionId: Int) {
        val menu = PopupMenu(anchor.context, anchor, Gravity.END)
        // Menu.add(int) treats the id as a string resource for the item title. The returned
        // MenuItem is kept so the click handler can match it by identity.
        val remove = menu.menu.add(paymentOptionId)
        val remove1 = menu.menu.add(R.string.secondary_payment_option)
        // Returning true marks the click as handled. Any other item returns false and falls
        // through to default handling.
        menu.setOnMenuItemClickListener { item ->
            when (item) {
                remove -> {
                    listener?.onFirstOptionAction()
                    true
                }
                remove1 -> {
                    listener?.onSecondaryAction()
                    true
                }
                else -> false
            }
        }
        menu.show()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun bindMessage(message: PaymentMessage?) {
        // Primary uses the expired-card layout and Secondary uses the alert. Each branch shows
        // one, hides the other and clears the hidden one's text. A null or any other message hides
        // both.
        when (message) {
            PaymentMessage.Primary -> {
                binding.expiredCardLayout.visibility = View.VISIBLE
                binding.expiredCardText.text = message.getText(binding.root.context)
                binding.expiredAlert.visibility = View.GONE
                binding.expiredAlertText.text = null
            }
            PaymentMessage.Secondary -> {
                binding.expiredCardLayout.visibility = View.GONE
                binding.expiredCardText.text = null
                binding.expiredAlert.visibility = View.VISIBLE
                binding.expiredAlertText.text = message.getText(binding.root.context)
            }
            else -> {
                binding.expiredCardLayout.visibility = View.GONE
                binding.expiredCardText.text = null
                binding.expiredAlert.visibility = View.GONE
                binding.expiredAlertText.text = null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PaymentDetailsBinding.inflate(inflater, container, false).also {
        // The binding is stored before the root is returned, so onViewCreated can use it.
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each handler reads listener when it fires, not when it is registered, so a listener set
        // after this point still gets the events.
        binding.expiredCardLayout.setOnTouchListener(
            OnTouchRunner(
                binding.expiredCardLayout,
                {
                    listener?.onCardAction()
                }
            ))
        binding.paymentDetailsCard.setOnClickListener {
            listener?.onCardAction()
        }
        binding.primaryActionButton.setOnClickListener {
            listener?.onPrimaryAction()
        }

        binding.expiredCardLayout.setOnTouchListener(
            OnTouchRunner(binding.expiredCardLayout, { listener?.onCardAction() })
        )
        binding.expiredAlert.setOnTouchListener(
            OnTouchRunner(binding.expiredAlert, { listener?.onCardAction() })
        )
        binding.cardActionButton.setOnClickListener {
            listener?.onCardAction()
        }

        // Both message areas start hidden until the host calls bindMessage.
        bindMessage(null)
    }

    /**
     * The host implements these callbacks. onFirstOptionAction and onSecondaryAction come from the
     * options popup, and onCardAction comes from the card, the card action button and both message
     * areas.
     */
    interface Listener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onCardAction()
        fun onFirstOptionAction()
    }

    /**
     * optionsButton is nullable because null is its own case in bindState: both the remove button
     * and the default label are hidden.
     */
    data class PaymentDetailsFragmentState(
        val titleText: String,
        val paymentMethodIcon: PaymentMethodIcon,
        val paymentMethodColorResId: Int?,
        val detailsText: String,
        val optionsButton: OptionsButton?
    ) {

        sealed class OptionsButton {
            object HiddenOptions : OptionsButton()
            class VisibleOptions(val optionId: Int) : OptionsButton()
        }

        sealed class PaymentMethodIcon {
            abstract fun applyTo(imageView: ImageView)

            class ResourceIcon(val resId: Int) : PaymentMethodIcon() {
                override fun applyTo(imageView: ImageView) {
                    imageView.setImageResource(resId)
                }
            }

            class UrlIcon(val url: String) : PaymentMethodIcon() {
                override fun applyTo(imageView: ImageView) {
                    // The URL image is loaded asynchronously through Coil's shared loader with the
                    // view as the target, so it appears after bindState returns. ResourceIcon sets
                    // its image right away.
                    Coil.imageLoader(imageView.context).enqueue(
                        ImageRequest.Builder(imageView.context)
                            .data(url)
                            .target(imageView)
                            .build()
                    )
                }
            }
        }
    }
}
