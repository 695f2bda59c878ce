/*
 * Shows one payment method as a card: the host pushes display data in through bindState and
 * setTooltip, and user actions come back out through the OptionsListener given to setListener.
 * onCreateView inflates the binding that the views property reads, onViewCreated wires touch and
 * click handlers on it, and onDestroyView drops it, so bindState and setTooltip must only be
 * called while the view exists. Every handler forwards to the listener with a safe call, so taps
 * are ignored while no listener is set. The options popup is built fresh on each tap from the
 * resource id held in the bound OptionsButton.Menu.
 */
package com.ixlelix.android.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.binding2.PaymentDetailsBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.ixlelix.android.util.SwipeDismissTouchListener
import res.ResourceIds
import app.state.TooltipText

@SuppressLint("ClickableViewAccessibility")
class PaymentDetailsFragment : BaseFragment() {

    /**
     * Callbacks for the host; onDetails is reached from several touches and clicks, onEdit from
     * the footer, and onToggle and onRemove only from the options popup.
     */
    interface OptionsListener {
        fun onRemove()
        fun onDetails()
        fun onEdit()
        fun onToggle()
    }

    /**
     * How the card's image is set; bindState calls bind with the same image view on every state
     * change.
     */
    sealed class PaymentMethodIcon {
        class Url(private val url: String) : PaymentMethodIcon() {
            override fun bind(imageView: ImageView) {
                // Enqueued on the context's Coil image loader, so the image is set asynchronously
                // once the request completes.
                imageView.context.imageLoader.enqueue(
                    ImageRequest.Builder(imageView.context).apply {
                        data(url)
                        target(imageView)
                    }.build()
                )
            }
        }

        class Resource(private val resId: Int) : PaymentMethodIcon() {
            override fun bind(imageView: ImageView) {
                // Sets the drawable immediately, with no request queued.
                imageView.setImageResource(resId)
            }
        }

        abstract fun bind(imageView: ImageView)
    }

    /**
     * Menu shows the action button, whose popup uses menuResId as the title of its first item;
     * Placeholder shows the icon instead.
     */
    sealed class OptionsButton {
        class Menu(val menuResId: Int) : OptionsButton()

        object Placeholder : OptionsButton()
    }

    /**
     * Everything bindState applies in one pass; a null paymentMethodColorResId clears any tint,
     * and a null optionsButton hides both the action button and the icon.
     */
    data class PaymentDetailsFragmentState(
        val titleText: String,
        val paymentMethodIcon: PaymentMethodIcon,
        val paymentMethodColorResId: Int?,
        val detailsText: String,
        val optionsButton: OptionsButton?,
    )

    /**
     * A plain field, not saved in any Bundle, so a recreated fragment has no listener until
     * setListener is called again.
     */
    private var listener: OptionsListener? = null
    private var binding: PaymentDetailsBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, when binding
     * is null.
     */
    private val views: PaymentDetailsBinding
        get() = binding!!

    fun setListener(listener: OptionsListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PaymentDetailsBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views.frame.apply {
            setOnTouchListener(
                SwipeDismissTouchListener(this) {
                    onCardTouched()
                }
            )
        }

        views.backButton.apply {
            setOnClickListener {
                onDetailsClick()
            }
        }

        views.footerLayout.setOnClickListener {
            onEditClick()
        }

        views.frame.apply {
            setOnTouchListener(
                SwipeDismissTouchListener(this) {
                    onDetailsTouched()
                }
            )
        }

        views.row.apply {
            setOnTouchListener(
                SwipeDismissTouchListener(this) {
                    onFooterTouched()
                }
            )
        }

        views.menuButton.apply {
            setOnClickListener {
                onSecondaryClick()
            }
        }

        // Starts with no tooltip, which hides both frame and row and clears their texts.
        setTooltip(null)
    }

    fun bindState(state: PaymentDetailsFragmentState) {
        val views = this.views
        views.footerText.setText(state.titleText)
        state.paymentMethodIcon.bind(views.paymentMethodImageView)
        // The filter must be cleared when no color is given, because bindState can run repeatedly
        // on the same view and an earlier tint would otherwise remain.
        state.paymentMethodColorResId?.let { colorResId ->
            views.paymentMethodImageView.setColorFilter(ContextCompat.getColor(views.root.context, colorResId))
        } ?: run {
            views.paymentMethodImageView.colorFilter = null
        }
        views.subtitleText.text = state.detailsText
        val buttonState = state.optionsButton
        // Each branch sets both visibilities and the click listener, so moving from Menu to
        // another case leaves no stale handler on the hidden button.
        when (buttonState) {
            is OptionsButton.Menu -> {
                views.actionButton.visibility = View.VISIBLE
                views.icon.visibility = View.GONE
                views.actionButton.setOnClickListener { view ->
                    onOptionsClick(buttonState, view)
                }
            }
            is OptionsButton.Placeholder -> {
                views.actionButton.visibility = View.GONE
                views.icon.visibility = View.VISIBLE
                views.actionButton.setOnClickListener(null)
            }
            else -> {
                views.actionButton.visibility = View.GONE
                views.icon.visibility = View.GONE
                views.actionButton.setOnClickListener(null)
            }
        }
    }

    /**
     * Shows at most one of frame and row: TooltipCommuterBenefits puts its resolved text in
     * titleText and shows row, TooltipBusinessProfile puts it in counterText and shows frame, and
     * any other value, null included, hides both and clears both texts.
     */
    fun setTooltip(tooltip: TooltipText?) {
        views.run {
            when (tooltip) {
                TooltipText.TooltipCommuterBenefits -> {
                    frame.visibility = View.GONE
                    counterText.text = null
                    row.visibility = View.VISIBLE
                    titleText.text = tooltip.resolveText(root.context)
                }
                TooltipText.TooltipBusinessProfile -> {
                    frame.visibility = View.VISIBLE
                    counterText.text = tooltip.resolveText(root.context)
                    row.visibility = View.GONE
                    titleText.text = null
                }
                else -> {
                    frame.visibility = View.GONE
                    counterText.text = null
                    row.visibility = View.GONE
                    titleText.text = null
                }
            }
        }
    }

    private fun onOptionsClick(button: OptionsButton.Menu, view: View) {
        view.showOptionsMenu(button.menuResId)
    }

    /**
     * The Int is a string resource used as the first item's title; the second item is always the
     * remove item.
     */
    private fun View.showOptionsMenu(toggleProfileMenuItemText: Int) {
        PopupMenu(context, this, Gravity.END).apply {
            val toggleProfile = menu.add(toggleProfileMenuItemText)
            val removeCard = menu.add(ResourceIds.removeMenuItem)
            setOnMenuItemClickListener {
                // Items are matched against the MenuItem instances returned by add, so no item ids
                // are needed.
                when (it) {
                    toggleProfile -> listener?.onToggle()
                    removeCard -> listener?.onRemove()
                    else -> return@setOnMenuItemClickListener false
                }
                // Reports the click as handled even when no listener is set.
                true
            }
        }.show()
    }

    private fun onCardTouched() {
        listener?.onDetails()
    }

    private fun onDetailsClick() {
        listener?.onDetails()
    }

    private fun onEditClick() {
        listener?.onEdit()
    }

    private fun onDetailsTouched() {
        listener?.onDetails()
    }

    private fun onFooterTouched() {
        listener?.onDetails()
    }

    private fun onSecondaryClick() {
        listener?.onDetails()
    }
}
