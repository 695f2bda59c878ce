/*
 * Shows one reservation on a car screen, with its facility, time window, total price and vehicle,
 * plus buttons for directions and the receipt. The constructor registers the screen as its own
 * lifecycle observer, and onCreate injects dependencies and binds the view model, whose states
 * arrive through render. render builds a PaneTemplate.Builder into a field and calls invalidate;
 * the host then calls onGetTemplate, which builds that stored builder or shows a loading pane. The
 * facility thumbnail loads asynchronously through Glide. When it is ready, render runs again with
 * the last loaded state, so the row image changes from the logo to the photo.
 */
package com.ixlelix.auto.screen

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.modules.auto.R
import app.modules.auto.di.ComponentHolder
import app.modules.auto.extensions.context
import app.modules.auto.extensions.formatDateAndTime
import app.modules.auto.presentation.DirectionsTapped
import app.modules.auto.presentation.ReceiptTapped
import app.modules.auto.presentation.ReservationDetailsState
import app.modules.auto.presentation.ReservationDetailsViewModel
import app.modules.auto.presentation.ReservationViewed
import com.ixlelix.repository.ConfigurationRepository

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.UserVehicle
import com.ixlelix.android.utility.PriceFormatter
import com.ixlelix.android.utility.PriceFormatterHelper
import com.ixlelix.android.utility.helpers.ErrorLogger
import com.ixlelix.android.utility.helpers.ObjectUtils
import com.ixlelix.android.utility.screen.Analytics
import app.checkout.event.ScreenEvent
import com.ixlelix.android.utility.screen.StateHandler
import com.ixlelix.android.utility.screen.bind

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class ReservationDetailsScreen(
    private val screenParams: ReservationDetailsScreenParams,
    context: CarContext
) : Screen(context), StateHandler<ReservationDetailsState>, DefaultLifecycleObserver {

    /**
     * Set by the injector in onCreate, so reading any of these injected fields before onCreate
     * throws.
     */
    @Inject
    lateinit var viewModel: ReservationDetailsViewModel

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    /**
     * Cached facility photo. While it is null, every Loaded render starts a Glide load and the row
     * shows the logo instead.
     */
    private var facilityThumbnail: CarIcon? = null
    /**
     * Holds the last pane built by render. onGetTemplate builds from it each time the host asks
     * for a template.
     */
    private var paneTemplateBuilder: PaneTemplate.Builder? = null
    /**
     * Kept so the asynchronous thumbnail callback can rebuild the pane with the latest
     * reservation.
     */
    private var lastState: ReservationDetailsState.Loaded? = null
    /**
     * The one subject returned by getSubject and passed to every Analytics.track call on this
     * screen.
     */
    private val subject: PublishSubject<ScreenEvent> = PublishSubject.create()

    init {
        // Registering in init means onCreate below is called when the screen's lifecycle reaches
        // CREATED.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Injection must come before bind and track, because both use injected fields. The !!
        // throws if the injector was never set.
        ComponentHolder.injector!!.inject(this)
        viewModel.bind(this)
        Analytics.track(ReservationViewed(screenParams.rentalId), getSubject())
    }

    override fun getSubject(): PublishSubject<ScreenEvent> {
        return subject
    }

    override fun onGetTemplate(): Template {
        // Until the first Loaded state arrives, the host gets a loading pane titled with the app
        // name and an app-icon header.
        return paneTemplateBuilder?.build() ?: PaneTemplate.Builder(
            Pane.Builder()
                .setLoading(true)
                .build()
        )
            .setTitle(context().getString(R.string.app_name))
            .setHeaderAction(Action.APP_ICON)
            .build()
    }

    override fun render(state: ReservationDetailsState) {
        // Only Loaded is handled. Any other state leaves the stored builder unchanged, and the
        // invalidate below shows the previous pane again.
        when (state) {
            is ReservationDetailsState.Loaded -> {
                lastState = state
                val paneBuilder = Pane.Builder()
                val reservation = state.reservation
                // This combined start–end text, built in the reservation's time zone, becomes the
                // title of the details row.
                val dateString = PriceFormatterHelper.formatDateAndTime(
                    context = context(),
                    startTime = reservation.start,
                    endTime = reservation.end,
                    timezone = reservation.timeZone
                )
                // Built but never added to the pane
                val totalRow = Row.Builder()
                    .setTitle(context().getString(R.string.total) + " " + priceFormatter.formatPrice(reservation.priceBreakdownFee?.totalPrice))
                totalRow.addText(priceFormatter.formatPrice(reservation.priceBreakdownFee?.totalPrice))
                // Directions runs on any tap. Receipt is wrapped in ParkedOnlyOnClickListener, so
                // the host only fires it while the car is parked.
                paneBuilder
                    .addAction(
                        Action.Builder()
                            .setTitle(context().getString(R.string.directions))
                            .setIcon(CarIcon.Builder(
                                IconCompat.createWithResource(context(), R.drawable.ic_compass)
                            ).build()
                            )
                            .setBackgroundColor(CarColor.DEFAULT)
                            .setOnClickListener { launchNavigation(state) }
                            .build()
                    )
                    .addAction(
                        Action.Builder()
                            .setTitle(context().getString(R.string.receipt))
                            .setIcon(
                                CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        context(),
                                        R.drawable.baseline_receipt_24px
                                    )
                                ).build()
                            )
                            .setOnClickListener(ParkedOnlyOnClickListener.create { openReceipt(reservation) })
                            .build()
                    )

                // After the thumbnail has been cached, renders skip the network load entirely.
                if (facilityThumbnail == null) {
                    // Asks for a 100 by 100 image of the first facility image, at the quality from
                    // the current configuration. The URL is null when there is no facility or no
                    // image.
                    val facilityImageUrl = state.reservation.facility?.images
                        ?.firstOrNull()
                        ?.getImageUrl(
                            100,
                            100,
                            configurationRepository.getConfiguration(ObjectUtils.configurationKey(context())).cloudinaryQuality
                        )
                    Glide.with(context())
                        .asBitmap()
                        .load(facilityImageUrl)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning true marks the failure as handled. The thumbnail stays
                                // null, the logo stays in place, and the next Loaded render tries
                                // again.
                                return true
                            }

                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Caches the bitmap as a CarIcon, then re-renders. The thumbnail
                                // is now non-null, so that render does not start another load.
                                resource?.let {
                                    facilityThumbnail =
                                        CarIcon.Builder(IconCompat.createWithBitmap(it)).build()
                                    lastState?.let { state ->
                                        render(state)
                                    }
                                }
                                return true
                            }

                        })
                        .into(object : CustomTarget<Bitmap>() {
                            // Same caching and re-render as the listener, driven by the target
                            // callback.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                facilityThumbnail =
                                    CarIcon.Builder(IconCompat.createWithBitmap(resource)).build()
                                lastState?.let { state ->
                                    render(state)
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }

                // Large row image. It uses the cached photo if there is one, else the app logo.
                // The title is empty when the facility is null.
                val facilityDetailsRow = Row.Builder()
                    .setImage(
                        facilityThumbnail ?: CarIcon.Builder(
                            IconCompat.createWithResource(
                                context(),
                                R.drawable.ixlelix_logo
                            )
                        ).build(),
                        Row.IMAGE_TYPE_LARGE
                    )
                    .setTitle(reservation.facility?.getTitle(false) ?: "")
                    .addText(context().getString(R.string.location))
                    .build()

                // Time row. For a total formatted as "$12.00", the text reads "$12.00 total".
                val reservationDetailsRow = Row.Builder()
                    .setTitle(dateString)
                    .setImage(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                context(),
                                R.drawable.ic_aa_clock
                            )
                        ).build(),
                        Row.IMAGE_TYPE_LARGE
                    )
                    .addText("${priceFormatter.formatPrice(reservation.priceBreakdownFee?.totalPrice)} total")
                // Adds a second text line to the time row. This line describes the vehicle and its
                // plate.
                val vehicleProfileText = describeVehicle(reservation.userVehicleProfile, context())
                vehicleProfileText?.let {
                    reservationDetailsRow.addText(vehicleProfileText)
                }

                paneBuilder
                    .addRow(facilityDetailsRow)
                    .addRow(reservationDetailsRow.build())

                // The title shows the rental id, and the header action returns to the previous
                // screen. The builder is only stored here; onGetTemplate builds it.
                paneTemplateBuilder = PaneTemplate.Builder(paneBuilder.build())
                    .setTitle("${context().getString(R.string.rental_id)}: ${state.reservation.rentalId}")
                    .setHeaderAction(Action.BACK)
            }
        }
        // Runs for every state, so the host re-requests the template even when nothing was
        // rebuilt.
        invalidate()
    }

    /**
     * The left part is the unlisted text, the vehicle's display description, or the default title,
     * in that order of preference. The right part is the plate, or the no-details text. A vehicle
     * described as "Sedan" with plate "ABC123" gives "Sedan | ABC123". A null vehicle gives the
     * default title and the no-details text.
     */
    private fun describeVehicle(userVehicle: UserVehicle?, context: Context): String? {
        val vehicleInfo = if (userVehicle?.isUnlisted == true) {
            context.getString(R.string.unlisted_vehicle)
        } else {
            userVehicle?.vehicleInfo?.displayDescription ?: context.getString(R.string.default_vehicle_title)
        }
        val plateNumber = userVehicle?.licensePlate?.plateNumber ?: context.getString(R.string.no_vehicle_details)
        return "${vehicleInfo} | $plateNumber"
    }

    private fun launchNavigation(state: ReservationDetailsState) {
        Analytics.track(DirectionsTapped(), getSubject())
        // The cast holds because this is only called from the listener created in the Loaded
        // branch. The navigation intent carries the state's uri.
        val carIntent = Intent(CarContext.ACTION_NAVIGATE, (state as ReservationDetailsState.Loaded).uri)
        carContext.startCarApp(carIntent)
    }

    /**
     * Tracks the tap and shows a long "coming soon" toast. It then opens the intent for the
     * "/receipt" path, with the rental id as an extra.
     */
    private fun openReceipt(reservation: Reservation) {
        Analytics.track(ReceiptTapped(), getSubject())
        CarToast.makeText(
            carContext,
            context().getString(R.string.coming_soon),
            CarToast.LENGTH_LONG
        )
            .show()

        val deeplinkIntent = ErrorLogger.deepLinkIntent(context(), "/receipt").apply {
            putExtra("RESERVATION_ID", reservation.rentalId)
            // Starting an activity from a non-activity context such as CarContext requires
            // FLAG_ACTIVITY_NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        carContext
            .startActivity(deeplinkIntent)
    }

    /**
     * rentalId is sent with the ReservationViewed analytics event when the screen is created.
     */
    data class ReservationDetailsScreenParams(val rentalId: Long, val postCheckout: Boolean = false)
}
