/*
 * Shows a list of upcoming reservations on a car screen, with a thumbnail for each reservation
 * fetched through Glide. In onCreate the screen gets its dependencies, binds the view model and
 * sends a HomeScreenEvent. Each HomeState that reaches onStateChanged is turned into a
 * ListTemplate, or a MessageTemplate when there are no reservations, and stored for onGetTemplate
 * to return. When an image finishes loading, its icon goes into iconCache and the last Loaded
 * state is rebuilt, so the row swaps its logo for the picture. The methods share three values:
 * loadedState, template and iconCache.
 */
package com.ixlelix.auto.screen

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.auto.R
import app.core.auto.di.AutoInjector
import app.core.auto.extensions.context
import app.core.auto.extensions.formatReservationTime
import app.core.auto.home.HomeScreenEvent
import app.core.auto.home.HomeState
import app.core.auto.home.HomeState.Loaded
import app.core.auto.home.HomeViewModel
import com.ixlelix.repository.ConfigurationRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.utility.PriceFormatterHelper
import com.ixlelix.android.utility.common.ObjectUtils
import com.ixlelix.android.utility.screen.EventDispatcher
import com.ixlelix.android.utility.screen.ScreenBinder
import app.checkout.event.ScreenEvent
import com.ixlelix.android.utility.screen.StateScreen
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class HomeScreen(carContext: CarContext) : Screen(carContext),
    StateScreen<HomeState>, DefaultLifecycleObserver {

    /**
     * Filled in by the injection call in onCreate. Reading this before then throws, because it is
     * lateinit.
     */
    @Inject
    lateinit var viewModel: HomeViewModel

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    /**
     * Holds the last Loaded state so image callbacks can rebuild the list without waiting for a
     * new state.
     */
    private var loadedState: Loaded? = null
    /**
     * Stays null until the first Loaded state arrives. Until then onGetTemplate shows a loading
     * list.
     */
    private var template: Template? = null
    /**
     * Keyed by rentalId, so reservations that share an id share one icon. Nothing in this class
     * ever removes an entry.
     */
    private val iconCache = mutableMapOf<Long, CarIcon>()

    override val events: PublishSubject<ScreenEvent> = PublishSubject.create()

    init {
        // Registering here makes the screen's own lifecycle call onCreate and onDestroy below.
        lifecycle.addObserver(this)
    }

    /**
     * Only the rentalId is passed on. The details screen gets nothing else from this reservation.
     */
    private fun openReservationDetails(screen: HomeScreen, reservation: Reservation) {
        screen.screenManager.push(
            ReservationDetailsScreen(
                ReservationDetailsScreen.ReservationDetailsScreenParams(reservation.rentalId),
                screen.carContext
            )
        )
    }

    /**
     * The host may ask for a template before any state has arrived, so a fallback is built here.
     */
    override fun onGetTemplate(): Template {
        return template ?: ListTemplate.Builder().setLoading(true).setTitle(context().getString(R.string.app_name))
            .setHeaderAction(Action.APP_ICON)
            .build()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The double-bang throws if the injector component has not been set before this screen is
        // created.
        AutoInjector.component!!.inject(this)

        ScreenBinder.bind(this.viewModel, this)
        EventDispatcher.dispatch(
            HomeScreenEvent(), this.events
        )

    }

    /**
     * States other than Loaded leave the current template unchanged, but they still reach the
     * invalidate call at the end.
     */
    override fun onStateChanged(state: HomeState) {
        val dataResponse = state
        if (dataResponse is Loaded) {
            MessageTemplate.Builder("")
            loadedState = dataResponse
            val builder = ListTemplate.Builder()
            val reservations = dataResponse.reservations
            // With 3 reservations this builds 3 rows in a single section. A missing icon starts a
            // load on every rebuild until that icon is cached.
            if (reservations.isNotEmpty()) {
                val itemListBuilder = ItemList.Builder()
                for (reservation in reservations) {
                    val date = PriceFormatterHelper.formatReservationTime(
                        context(),
                        reservation.start,
                        reservation.end,
                        reservation.timeZone
                    )

                    // Load the facility image once; the list is rebuilt when it arrives
                    if (iconCache[reservation.rentalId] == null) {
                        // The URL asks for a 100 by 100 image at the quality the configuration
                        // repository gives for this context's configuration key.
                        facility@ run {
                            reservation.facility
                        }?.images?.firstOrNull()
                            ?.getImageUrl(100,100, configurationRepository.configurationFor(ObjectUtils.configurationKey(context())).cloudinaryQuality).let {
                                // Both a listener and a target are given the result. Because the
                                // listener returns true, Glide treats the result as handled.
                                Glide.with(context()).asBitmap().load(it).listener(object : RequestListener<Bitmap> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Bitmap>?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Nothing is cached on failure, so the row keeps the logo
                                        // and the next rebuild tries the load again.
                                        return true
                                    }

                                    override fun onResourceReady(
                                        resource: Bitmap?,
                                        model: Any?,
                                        target: Target<Bitmap>?,
                                        dataSource: DataSource?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        if (resource != null) {
                                            // The icon is cached before rebuilding, so the rebuild
                                            // finds it and does not start this reservation's load
                                            // again.
                                            iconCache[reservation.rentalId] =
                                                CarIcon.Builder(
                                                    IconCompat.createWithBitmap(resource)
                                                ).build()
                                            // This rebuilds from the stored state and not from the
                                            // state captured when the load began, so newer data is
                                            // kept.
                                            loadedState?.let {
                                                onStateChanged(
                                                    it
                                                )
                                            }

                                            invalidate()
                                        }
                                        return true
                                    }
                                }
                                ).into(
                                    object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            // This does the same as the listener callback: cache,
                                            // rebuild, invalidate.
                                            iconCache[reservation.rentalId] =
                                                CarIcon.Builder(
                                                    IconCompat.createWithBitmap(resource)
                                                ).build()
                                            loadedState?.let {
                                                onStateChanged(
                                                    it
                                                )
                                            }
                                            invalidate()
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {

                                        }
                                    }
                                )
                            }
                    }

                    // Row title is the formatted time range and the text is the facility title.
                    // Both fall back to empty when the facility is null.
                    itemListBuilder.addItem(
                        Row.Builder()
                            .addText(reservation.facility?.getTitle(false).orEmpty())
                            .setTitle(date)
                            .setImage(
                                iconCache[reservation.rentalId] ?: CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        context(),
                                        R.drawable.ixlelix_logo
                                        ))
                                    .build(),
                                2
                            )
                            .setOnClickListener { openReservationDetails(this, reservation) }
                            .build()
                    )
                }
                // All rows go into one section, under the upcoming reservations heading.
                builder.addSectionedList(
                    SectionedItemList.create(
                        itemListBuilder.build(),
                        context().getString(R.string.upcoming_reservations)
                    )
                )
                builder.setTitle(
                    context().getString(R.string.app_name)
                )
                builder.setHeaderAction(Action.APP_ICON)
                template = builder.build()
            }
            if (reservations.isEmpty()) {
                // The message is two string resources joined by a newline, with the warning
                // drawable as its icon.
                template = MessageTemplate.Builder(
                    context().getString(R.string.uh_oh) + "\n" + context().getString(
                        R.string.you_do_not_have_any_upcoming_reservations
                    )
                ).setHeaderAction(Action.APP_ICON).setTitle(context().getString(R.string.app_name))
                    .setIcon(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                context(),
                                R.drawable.warning

                            )
                        ).build()
                    ).build()
            }
        }


        // Invalidate makes the host call onGetTemplate again, so the newly stored template is
        // shown.
        invalidate()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
