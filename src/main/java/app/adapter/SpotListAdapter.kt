/*
 * Renders a list of SpotItem entries as cards with prices, ratings, distance, amenities and action
 * buttons, and routes taps on them to the callbacks supplied by the caller. Callers pass spots to
 * submitList, which may append a trailing LimitResults card and hands the list to an
 * AsyncListDiffer; the differ's current list then backs every position lookup. getItemViewType
 * picks one of five card kinds per position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it according to the holder class. The orientation captured in
 * onAttachedToRecyclerView decides whether cards are resized to nearly the screen width during
 * binding.
 */
package app.adapter

import android.app.Activity
import android.graphics.Paint
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.binding2.MaterialCardBinding
import app.booking.util.dailyRentalPrice
import app.booking.util.dailyRentalPriceOrNull
import app.booking.util.oversizeFeeItem
import app.booking.util.rentalDays
import app.booking.util.totalPrice
import app.quote.model.computeTotalPrice
import app.quote.model.getCurrencyType
import app.quote.model.getTotalAfterDiscount
import app.quote.model.hasOnsiteFee
import app.quote.model.toSpotModel
import app.res2.R
import app.reservation.notify.getAirportServiceInfo
import app.reservation.notify.formatDistanceMiles
import app.reservation.notify.isAtMost
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.android.util.loadTagIcon
import com.ixlelix.android.util.setClickListener
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.widget.ElasticAmenityGroup
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * compactLayout and useSecondaryLayout pick the card layout for spots without monthly rates;
 * limitResults and limitCount change the price labels and enable the trailing LimitResults card.
 * Every callback except onClick defaults to a no-op, so callers pass only the ones they handle.
 */
class SpotListAdapter(
    private val compactLayout: Boolean,
    private val activity: Activity,
    private val priceFormatter: CurrencyFormatter,
    listUpdateCallback: ListUpdateCallback? = null,
    private val onClick: (Spot) -> Unit,
    private val rateClicked: (Spot) -> Unit = ::noopSpotClick,
    private val onBookClicked: (Spot) -> Unit = ::noopSpotBook,
    private val onTotalClicked: (Spot) -> Unit = ::noopSpotDetail,
    private val modifySearch: () -> Unit = ::noopAction,
    private val limitResults: Boolean = false,
    private val limitCount: Int = 0,
    private val useSecondaryLayout: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Both checks use plain equality, so DiffUtil never reports an in-place change: a SpotItem
         * whose data changed counts as a different item and is removed and re-inserted rather than
         * rebound.
         */
        private val spotItemDiffCallback = object : DiffUtil.ItemCallback<SpotItem>() {
            override fun areItemsTheSame(
                oldSpotDistance: SpotItem,
                newSpotDistance: SpotItem
            ): Boolean = oldSpotDistance == newSpotDistance

            override fun areContentsTheSame(
                oldSpotDistance: SpotItem,
                newSpotDistance: SpotItem
            ): Boolean = oldSpotDistance == newSpotDistance

        }

        /**
         * No-op handlers used as the default values of the callback parameters, passed as function
         * references.
         */
        private fun noopSpotClick(spot: Spot) = Unit
        private fun noopSpotBook(spot: Spot) = Unit
        private fun noopSpotDetail(spot: Spot) = Unit
        private fun noopAction() = Unit
    }

    /**
     * Stays null until the adapter is attached; onBindViewHolder treats null like any non-vertical
     * orientation.
     */
    private var orientation: Int? = null

    /**
     * A supplied listUpdateCallback replaces the default callback that notifies this adapter
     * directly, so list changes reach only that callback.
     */
    private val differ = AsyncListDiffer(
        listUpdateCallback ?: AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(spotItemDiffCallback).build()
    )

    /**
     * Compact cards show ratings only when the count is greater than this value, so 10 ratings
     * display and 9 do not.
     */
    private val minRatingsForDisplay = 9

    /**
     * When the supplied callback is this package's own AdapterListUpdateCallback type, it receives
     * this adapter through setAdapter; other callback types are left untouched.
     */
    init {
        (listUpdateCallback as? app.adapter.AdapterListUpdateCallback)?.setAdapter(this)
    }

    /**
     * The holders carry no fields; each view is looked up with findViewById while binding, and
     * onBindViewHolder dispatches on the holder class alone.
     */
    class MonthlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SpotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class RateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class LimitResultsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Builds the fallback price label for expanded cards whose total price is hidden. Cases are
     * checked in order, so an oversize fee item with a positive total always wins. Otherwise the
     * onsite fee is multiplied by the rental days: an onsite fee of 5 over 3 days gives 15 and the
     * dynamic label. The unknown-fee label appears only when no onsite amount exists. Every other
     * combination returns an empty string, including a positive onsite amount that is flagged
     * unknown.
     */
    private fun formatPriceLabel(spot: Spot): String {
        val fee = spot.oversizeFeeItem()?.totalPrice ?: 0
        val hasUnknownFee = spot.oversizeInfo?.unknownOnsiteFee == true
        val onsitePerDay = spot.oversizeInfo?.onsiteFee?.times(spot.rentalDays())

        return when {
            fee > 0 -> activity.getString(
                R.string.home_screen_spot_price,
                priceFormatter.formatAmount(fee)
            )
            onsitePerDay != null && onsitePerDay > 0 && !hasUnknownFee -> activity.getString(
                R.string.home_screen_spot_price_dynamic,
                priceFormatter.formatAmount(onsitePerDay)
            )
            onsitePerDay == null && hasUnknownFee -> activity.getString(
                R.string.spot_price_unknown_fee
            )
            else -> ""
        }
    }

    /**
     * Hides the strike-through view when the model has no discounted total. Otherwise it converts
     * the amount with toInt, formats it in the currency of the first hourly rate (null when there
     * are none) and adds the strike-through paint flag. The flag is ORed in, so binding the same
     * view again leaves it unchanged.
     */
    private fun bindStrikethroughPrice(view: View, spot: Spot) {
        val priceView = view.findViewById<TextView>(R.id.strike_through_price)
        val spotModel = spot.toSpotModel()
        val strikethroughPrice = spotModel.getTotalAfterDiscount()

        priceView.visibility = if (strikethroughPrice == null) View.GONE else View.VISIBLE

        strikethroughPrice?.let {
            val price = it.toInt()
            priceView.paintFlags = priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            val currencyType = spot.hourlyRates.firstOrNull()?.currencyType
            priceView.text = priceFormatter.formatAmount(price, currencyType)
        }
    }

    /**
     * Fills the expanded card layouts that SpotViewHolder uses. Every branch below sets visibility
     * both ways because recycled views keep whatever state the previous spot left behind.
     */
    private fun bindSpotDistance(
        holder: RecyclerView.ViewHolder,
        distance: SpotItem.SpotDistance
    ) {
        val cardView = holder.itemView.findViewById<CardView>(R.id.cardView)

        cardView.setOnClickListener {
            onClick(distance.spot)
        }

        val spot = distance.spot
        val facility = spot.facility
        val title = spot.title
        val spotDistance = spot.distance
        val averageRating = facility?.averageRating
        val ratings = facility?.ratings
        val currencyType = spot.hourlyRates.firstOrNull()?.currencyType

        cardView.findViewById<TextView>(R.id.priceAmount).apply {
            // The total comes from the spot model. A spot with more than one hourly rate gets the
            // spot_possible suffix appended to the same text.
            text = priceFormatter.formatAmount(distance.spot.toSpotModel().computeTotalPrice(), currencyType)
            if (spot.hourlyRates.size > 1) {
                append(cardView.resources.getString(R.string.spot_possible))
            }
        }

        // With a visible total, the total row is shown and its label mentions limitCount when
        // results are limited. Without a visible total, the row and the fees container are hidden,
        // and the label becomes either the limit text or the formatPriceLabel fallback.
        if (spot.isTotalPriceVisible) {
            cardView.findViewById<View>(R.id.totalView).visibility = View.VISIBLE
            cardView.findViewById<TextView>(R.id.totalAmount).text = if (limitResults) {
                cardView.resources.getString(R.string.spot_total_price_with_limit, limitCount)
            } else {
                cardView.resources.getString(R.string.spot_total_price)
            }
            cardView.findViewById<View>(R.id.spot_fees_container).apply {
                visibility = if (spot.toSpotModel().hasOnsiteFee()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            cardView.findViewById<View>(R.id.totalAmount).setOnClickListener {
                onTotalClicked(distance.spot)
            }
        } else {
            cardView.findViewById<View>(R.id.spot_fees_container).visibility = View.GONE
            cardView.findViewById<View>(R.id.totalView).visibility = View.GONE
            if (limitResults) {
                cardView.findViewById<TextView>(R.id.totalAmount)
                    .text = cardView.resources.getString(R.string.spot_price_with_limit, limitCount)
            } else {
                cardView.findViewById<TextView>(R.id.totalAmount).text = formatPriceLabel(spot)
            }
        }

        // CEILING rounding with one optional decimal turns 4.21 into "4.3" and 4.0 into "4".
        val rateDecimalFormat = DecimalFormat("#.#")
        rateDecimalFormat.roundingMode = RoundingMode.CEILING
        val ratingValueView = cardView.findViewById<TextView>(R.id.ratingValue)
        val ratingImageView = cardView.findViewById<ImageView>(R.id.ratingImage)
        // Only an explicit count of zero hides the rating. When the spot has no facility, ratings
        // is null, so the icon stays visible with empty text.
        if (ratings == 0) {
            ratingValueView.visibility = View.GONE
            ratingImageView.visibility = View.GONE
        } else {
            ratingImageView.visibility = View.VISIBLE
            ratingValueView.visibility = View.VISIBLE
            ratingValueView.text = if (averageRating != null && ratings != null) {
                "${rateDecimalFormat.format(averageRating)} ($ratings)"
            } else {
                ""
            }
        }

        val nameTextView = cardView.findViewById<TextView>(R.id.name)
        nameTextView.text = title

        val distanceTextView = cardView.findViewById<TextView>(R.id.distance)
        // The distance is converted to Double and formatted with the card's context.
        distanceTextView.text = formatDistanceMiles(spotDistance.toDouble(), cardView.context)

        val groupAmenityView = cardView.findViewById<ElasticAmenityGroup>(R.id.group)
        // Amenities are set only when the first hourly rate has them; otherwise the group keeps
        // what it showed before.
        spot.hourlyRates.firstOrNull()?.amenities?.let {
            groupAmenityView.setAmenities(it, R.layout.amenity_item_view_small)
        }

        cardView.findViewById<Button>(R.id.book_btn).apply {
            setOnClickListener {
                onBookClicked(distance.spot)
            }
        }

        // Runs after the main price is set and controls the strike-through view on its own.
        bindStrikethroughPrice(cardView, spot)

        holder.itemView.findViewById<View>(R.id.commuter_card_info_text).visibility =
            if (distance.spot.isCommuterCardEligible) View.VISIBLE else View.GONE

        // Official parking flags always use the default promo title. Other flags use their own
        // title and fall back to the same default when the title is null. The tag icon is loaded
        // from the flag in both cases.
        holder.itemView.findViewById<View>(R.id.visual_flag_promo_text).visibility =
            if (distance.spot.visualFlag != null) View.VISIBLE else View.GONE
        distance.spot.visualFlag?.let { visualFlag ->
            val text = if (visualFlag.isOfficialParking) {
                null
            } else {
                visualFlag.title
            } ?: holder.itemView.resources.getString(R.string.airport_promo_title)
            holder.itemView.findViewById<TextView>(R.id.visual_flag_promo_text)
                .text = text
            holder.itemView.findViewById<TextView>(R.id.visual_flag_promo_text).loadTagIcon(
                visualFlag
            )
        }
    }

    /**
     * Runs for every spot card type. isAtMost(5) is applied to a nullable count. The plural form
     * is picked with 0 when the count is null. findViewById returns null when a layout has no
     * spots_left_view, and the safe call then skips the whole block.
     */
    private fun bindSpotsLeft(holder: RecyclerView.ViewHolder, spot: Spot) {
        val isAtMost = spot.numberOfSpotsLeft.isAtMost(5)
        holder.itemView.findViewById<TextView>(R.id.spots_left_view)?.apply {
            visibility = if (isAtMost) View.VISIBLE else View.GONE
            if (isAtMost) {
                text = this@SpotListAdapter.activity.resources.getQuantityString(
                    R.plurals.remaining_spots_text,
                    spot.numberOfSpotsLeft ?: 0,
                    spot.numberOfSpotsLeft
                )
            }
        }
    }

    /**
     * Taps on the whole card and on its button both call modifySearch.
     */
    private fun bindLimitResults(view: View) {
        with(MaterialCardBinding.bind(view)) {
            root.setOnClickListener { modifySearch() }
            button.setOnClickListener { modifySearch() }
        }
    }

    /**
     * Returns null for positions outside the current list, so callers may pass any index.
     */
    fun getSpotItem(position: Int): SpotItem? {
        return if (position < 0 || position >= differ.currentList.size) null
        else differ.currentList[position]
    }

    /**
     * Searches only the SpotDistance entries and matches by id, returning -1 when the spot is
     * absent. Null entries and the LimitResults card are skipped. That card is only ever appended
     * last, so it never shifts the index of a spot.
     */
    fun indexOfSpot(spot: Spot?): Int? {
        if (spot == null) {
            return null
        }
        val spotIds = differ.currentList
            .filterIsInstance<SpotItem.SpotDistance>()
            .map { it.spot.id }
        return spotIds.indexOf(spot.id)
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Uses the spot id as the item id. Non-spot entries and positions out of range get -1.
     */
    override fun getItemId(position: Int): Long {
        return if (position in 0 until differ.currentList.size) {
            val spotItem = differ.currentList[position] as? SpotItem.SpotDistance
            spotItem?.spot?.id ?: -1
        } else {
            -1
        }
    }

    /**
     * Order matters here: a spot with any monthly rates always gets type 0, whatever compactLayout
     * or useSecondaryLayout say. Null entries and the LimitResults card have no monthly rates, so
     * they fall through. LimitResults then gets 4, and a null entry gets 3, 2 or 1 and is later
     * hidden while binding.
     */
    override fun getItemViewType(position: Int): Int {
        val spot = getSpotItem(position) as? SpotItem.SpotDistance
        return when {
            spot?.spot?.monthlyRates.isNullOrEmpty().not() -> 0
            getSpotItem(position) is SpotItem.LimitResults -> 4
            compactLayout -> 3
            useSecondaryLayout -> 2
            else -> 1
        }
    }

    /**
     * The cast requires the RecyclerView to use a LinearLayoutManager or a subclass; any other
     * layout manager throws ClassCastException here.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        orientation = (recyclerView.layoutManager as LinearLayoutManager).orientation
    }

    /**
     * LimitResults cards bind their click handlers and stop here. Any other non-spot entry, such
     * as a null in the list, is hidden instead of filled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val spot = getSpotItem(position)

        if (spot is SpotItem.LimitResults) {
            bindLimitResults(holder.itemView)
            return
        } else if (spot !is SpotItem.SpotDistance) {
            holder.itemView.visibility = View.GONE
            return
        }

        // Outside vertical lists each card spans the screen width minus 40dp, with edge margins on the first and last card
        if (orientation != RecyclerView.VERTICAL) {
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val displayMetrics = DisplayMetrics().apply {
                activity.windowManager.defaultDisplay.getMetrics(this)
            }
            val rawScreenMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40.toFloat(),
                displayMetrics
            )
            lp.width = displayMetrics.widthPixels - rawScreenMargin.toInt()

            val rawItemMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6.toFloat(),
                displayMetrics
            )
            // The edge margin is half the 40dp screen margin minus 6dp, which is 14dp. At density
            // 2.0 the card is widthPixels − 80 pixels wide and the margin is 40 − 12 = 28 pixels.
            // A single-item list gets the margin on both sides, because position 0 is also the
            // last position.
            val margin = rawScreenMargin.toInt() / 2 - rawItemMargin.toInt()

            if (position == 0) lp.marginStart = margin else lp.marginStart = 0
            if (position == itemCount - 1) lp.marginEnd = margin else lp.marginEnd = 0
            holder.itemView.layoutParams = lp
        }

        // Runs before the dispatch, so every spot layout gets the spots-left label.
        bindSpotsLeft(holder, spot.spot)

        when (holder) {
            is MonthlyViewHolder -> {
                val itemSpot = spot.spot

                // The commuter indicator uses INVISIBLE rather than GONE, so its space is kept in
                // the row even when hidden.
                holder.itemView.findViewById<View>(R.id.monthly_rate_commuter_card_indicator)
                    .visibility =
                    if (itemSpot.isCommuterCardEligible) View.VISIBLE else View.INVISIBLE
                holder.itemView.findViewById<View>(R.id.monthly_rate_instant_access_indicator)
                    .visibility = when (itemSpot.isInstantAccessAllowed()) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
                holder.itemView.findViewById<TextView>(R.id.monthly_rate_title).text =
                    itemSpot.title

                val distance = itemSpot.distance
                val distanceView = holder.itemView.findViewById<TextView>(R.id.monthly_rate_distance)
                distanceView.text = formatDistanceMiles(
                    distance.toDouble(),
                    holder.itemView.context
                )

                val facility = itemSpot.facility
                val averageRating = facility?.averageRating
                val ratings = facility?.ratings
                val rateDecimalFormat = DecimalFormat("#.#")
                rateDecimalFormat.roundingMode = RoundingMode.CEILING
                // Unlike the expanded card, both a null and a zero count hide the rating here.
                if (ratings == null || ratings == 0) {
                    holder.itemView.findViewById<View>(R.id.monthly_rate_rating_indicator).visibility =
                        View.GONE
                    holder.itemView.findViewById<View>(R.id.monthly_rate_rating).visibility =
                        View.GONE
                } else {
                    holder.itemView.findViewById<View>(R.id.monthly_rate_rating_indicator).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<View>(R.id.monthly_rate_rating).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.monthly_rate_rating).text =
                        if (averageRating != null) {
                            "${rateDecimalFormat.format(averageRating)} ($ratings)"
                        } else {
                            ""
                        }
                }

                itemSpot.monthlyRates.firstOrNull()?.amenitiesFull?.let { amenities ->
                    holder.itemView.findViewById<ElasticAmenityGroup>(R.id.monthly_rate_amenities)
                        .setAmenities(amenities, R.layout.amenity_item_view_small)
                }

                // Only the first monthly rate decides the recurrable label. A hidden total always
                // shows the check-price label, whatever the rates say. isTotalVisible also goes to
                // setClickListener together with the onTotalClicked handler.
                val monthlyRate = itemSpot.monthlyRates.firstOrNull()
                val hasRecurrableRates = monthlyRate?.isRecurrable ?: false
                val isTotalVisible = itemSpot.isTotalPriceVisible
                val labelTextId = when {
                    !isTotalVisible -> R.string.monthly_rate_check_price_cta
                    hasRecurrableRates -> R.string.monthly_rate_reserve_first_month_cta
                    else -> R.string.spot_total_price
                }
                holder.itemView.findViewById<TextView>(R.id.monthly_rate_reserve_first_month_label)
                    .apply {
                        text = context.getString(labelTextId)
                        setClickListener(isTotalVisible) {
                            onTotalClicked(itemSpot)
                        }
                    }

                // The fees container is shown only together with the total price
                holder.itemView.findViewById<View>(R.id.monthly_rate_fees_container)
                    .setVisibleIf(isTotalVisible)

                // With several monthly rates, the price gets a "+" suffix and taps on the card or
                // the options label go to rateClicked. With one rate, taps go to onClick and the
                // label reads as a booking action.
                if (itemSpot.monthlyRates.size > 1) {
                    holder.itemView.findViewById<TextView>(R.id.monthly_rate_price)
                        .text = "${priceFormatter.formatAmount(
                            itemSpot.toSpotModel().computeTotalPrice(),
                            itemSpot.toSpotModel().getCurrencyType()
                        )}+"
                    holder.itemView.findViewById<TextView>(R.id.monthly_rate_options_label).text =
                        holder.itemView.context.getString(R.string.monthly_rate_options_label)
                    holder.itemView.setOnClickListener {
                        rateClicked(itemSpot)
                    }
                    holder.itemView.findViewById<View>(R.id.monthly_rate_options_label)
                        .setOnClickListener {
                            rateClicked(itemSpot)
                        }
                    holder.itemView.setOnClickListener {
                        rateClicked(itemSpot)
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.monthly_rate_price)
                        .text = priceFormatter.formatAmount(
                        itemSpot.toSpotModel().computeTotalPrice(),
                        itemSpot.toSpotModel().getCurrencyType()
                    )
                    holder.itemView.setOnClickListener {
                        onClick(itemSpot)
                    }
                    holder.itemView.findViewById<TextView>(R.id.monthly_rate_options_label).text =
                        holder.itemView.context.getString(R.string.monthly_rate_book)

                    holder.itemView.findViewById<View>(R.id.monthly_rate_options_label)
                        .setOnClickListener {
                            onClick(itemSpot)
                        }
                }

                // Runs after the price text is set; the strike-through view is shown or hidden on
                // its own.
                bindStrikethroughPrice(holder.itemView, itemSpot)
            }

            is SpotViewHolder -> bindSpotDistance(holder, spot)

            is RateViewHolder -> {
                // The compact layout, type 3, is bound here. A tap on the card opens the spot
                // through onClick, and the book button and the total label have their own
                // callbacks.
                holder.itemView.setOnClickListener {
                    onClick(spot.spot)
                }

                val amenityGroup = holder.itemView.findViewById<ElasticAmenityGroup>(R.id.group)
                val nameTextView = holder.itemView.findViewById<TextView>(R.id.spot_title)
                val ratingImageView = holder.itemView.findViewById<ImageView>(R.id.ratingImage)
                val ratingValueView = holder.itemView.findViewById<TextView>(R.id.ratingAverage)
                val ratingCountView = holder.itemView.findViewById<TextView>(R.id.ratingCount)
                val airportTextView = holder.itemView.findViewById<TextView>(R.id.airportDescription)
                val airportImageView = holder.itemView.findViewById<ImageView>(R.id.airportImage)
                val bookBtn = holder.itemView.findViewById<Button>(R.id.book_btn)

                nameTextView.text = spot.spot.title
                spot.spot.hourlyRates.firstOrNull()?.amenities
                    ?.let {
                        amenityGroup.setAmenities(it, R.layout.amenity_item_view)
                    }

                holder.itemView.findViewById<View>(R.id.spot_fees_container).visibility =
                    if (spot.spot.toSpotModel().hasOnsiteFee()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                val rate = spot.spot.hourlyRates.firstOrNull()
                holder.itemView.findViewById<TextView>(R.id.total_amount).apply {
                    setOnClickListener {
                        onTotalClicked(spot.spot)
                    }
                    // The total uses limitResults and the first hourly rate's ruleGroupId. The
                    // currency is null when the spot has no hourly rates.
                    text = resources.getString(
                        R.string.total_rental_price,
                        priceFormatter.formatAmount(
                            spot.spot.totalPrice(limitResults, rate?.ruleGroupId),
                            rate?.currencyType
                        )
                    )
                }

                holder.itemView.findViewById<TextView>(R.id.dailyRate).apply {
                    text = priceFormatter.formatAmount(
                        spot.spot.dailyRentalPrice(rate),
                        rate?.currencyType
                    )
                }

                // The description and icon both come from the single service-info object built
                // from the transportation info.
                val airportTransportationInfo = spot.spot.airportTransportationInfo
                airportTransportationInfo
                    .getAirportServiceInfo(holder.itemView.context)
                    .let { info ->
                        airportTextView.text = info.description
                        airportImageView.setImageResource(info.drawableId)
                    }

                // This card formats the rating with "%.1f", which rounds half up, so 4.21 shows as
                // "4.2" here but "4.3" on the expanded card. Below the threshold the views become
                // INVISIBLE and keep their space. A spot without a facility leaves them as they
                // were.
                spot.spot.facility?.let { facility ->
                    if (facility.ratings > minRatingsForDisplay) {
                        ratingImageView.visibility = View.VISIBLE
                        ratingValueView.visibility = View.VISIBLE
                        ratingCountView.visibility = View.VISIBLE
                        ratingValueView.text = "%.1f".format(facility.averageRating)
                        ratingCountView.text = "(${facility.ratings})"
                    } else {
                        ratingImageView.visibility = View.INVISIBLE
                        ratingValueView.visibility = View.INVISIBLE
                        ratingCountView.visibility = View.INVISIBLE
                    }
                }

                bookBtn.setOnClickListener {
                    onBookClicked(spot.spot)
                }

                // The strike-through here comes from dailyRentalPriceOrNull. It is converted with
                // toInt and shown in the strike_through_total_rental_price text, and it is hidden
                // when that price is null.
                val dailyRate = spot.spot.dailyRentalPriceOrNull(rate)
                holder.itemView.findViewById<TextView>(R.id.strike_through_price).apply {
                    visibility = if (dailyRate == null) View.GONE else View.VISIBLE
                    if (dailyRate != null) {
                        val strikeThroughDailyRate = dailyRate.toInt()
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val formattedPrice = priceFormatter.formatAmount(strikeThroughDailyRate, rate?.currencyType)
                        text = resources.getString(R.string.strike_through_total_rental_price, formattedPrice)
                    }
                }
            }
        }
    }

    /**
     * Maps the types from getItemViewType to layouts: 1 and 2 are the expanded layouts, 3 the
     * compact one and 4 the limit-results card. Type 0, and any unknown value, inflates the
     * monthly-rate layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_spot_expanded, parent, false)
                SpotViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_spot_expanded_overlay, parent, false)
                SpotViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_spot_compact, parent, false)
                RateViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_limit_results, parent, false)
                LimitResultsViewHolder(view)
            }
            else -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_spot_monthly_rate, parent, false)
                MonthlyViewHolder(view)
            }
        }
    }

    /**
     * map always builds a new list, so the differ never holds the caller's list instance. A null
     * input passes null to the differ, which clears the adapter. With limitResults on, two spots
     * become three entries, while zero spots or three or more get no trailing card.
     */
    fun submitList(newSpots: List<SpotItem.SpotDistance?>?) {
        val list = newSpots?.map { it as SpotItem? }?.toMutableList()
        // With limited results, one or two spots get a trailing "modify search" card
        if (list != null && limitResults && list.size in (1..2)) {
            list.add(SpotItem.LimitResults)
        }
        differ.submitList(list)
    }
}
