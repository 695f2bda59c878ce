/*
 * Builds one static map when this class is first initialized, pairing each listed singleton object
 * with the key that object reports through getKey(), and exposes that map and the EntryC8 default
 * through one shared TypeRegistry instance. Java runs static initializers in textual order, so
 * defaultEntry is set before the map is built. If the map were moved above defaultEntry,
 * defaultEntry would still be null there and its getKey() call would throw NullPointerException.
 * Most pairs use an entry's instance field, but EntryZ7 contributes its searchRepository field.
 * Both getters only read static state, so they need no call order beyond class loading.
 */
package app.types;

import entries.ActivityCallbacks;
import entries.ActivityLifecycleTracker;
import entries.ActivityLoginBinding;
import entries.ActivityUtils;
import entries.AppRepository;
import entries.BaseActivity;
import entries.BaseComponentViewHolder;
import entries.BaseFragment;
import entries.BaseListAdapter;
import entries.BaseListItem;
import entries.BaseViewModel2;
import entries.BaseViewModel3;
import entries.BaseViewModelFactory;
import entries.BitmapUtils;
import entries.CancelReasonListener;
import entries.ColorRes;
import entries.ConsoleLogItem;
import entries.ConsoleLogsViewHolder;
import entries.CreditCardRepository;
import entries.CustomLogItem;
import entries.CustomLogsViewHolder;
import entries.DrawableRes;
import entries.EntryA;
import entries.EntryA0;
import entries.EntryA1;
import entries.EntryA2;
import entries.EntryA3;
import entries.EntryA4;
import entries.EntryA5;
import entries.EntryA6;
import entries.EntryA7;
import entries.EntryA8;
import entries.EntryB0;
import entries.EntryB1;
import entries.EntryB2;
import entries.EntryB3;
import entries.EntryB5;
import entries.EntryB6;
import entries.EntryB7;
import entries.EntryB8;
import entries.EntryC;
import entries.EntryC1;
import entries.EntryC2;
import entries.EntryC4;
import entries.EntryC5;
import entries.EntryC6;
import entries.EntryC7;
import entries.EntryC8;
import entries.EntryD;
import entries.EntryD0;
import entries.EntryD1;
import entries.EntryD2;
import entries.EntryD3;
import entries.EntryD4;
import entries.EntryD5;
import entries.EntryD6;
import entries.EntryD7;
import entries.EntryE;
import entries.EntryE0;
import entries.EntryE2;
import entries.EntryE3;
import entries.EntryE4;
import entries.EntryE5;
import entries.EntryE6;
import entries.EntryF0;
import entries.EntryF2;
import entries.EntryF3;
import entries.EntryF4;
import entries.EntryF5;
import entries.EntryF6;
import entries.EntryF7;
import entries.EntryG;
import entries.EntryG2;
import entries.EntryG3;
import entries.EntryG5;
import entries.EntryG6;
import entries.EntryG7;
import entries.EntryH1;
import entries.EntryH3;
import entries.EntryH4;
import entries.EntryH5;
import entries.EntryH7;
import entries.EntryI;
import entries.EntryI0;
import entries.EntryI1;
import entries.EntryI2;
import entries.EntryI3;
import entries.EntryI4;
import entries.EntryI5;
import entries.EntryI6;
import entries.EntryI7;
import entries.EntryJ;
import entries.EntryJ0;
import entries.EntryJ1;
import entries.EntryJ3;
import entries.EntryJ4;
import entries.EntryJ5;
import entries.EntryJ6;
import entries.EntryJ7;
import entries.EntryK2;
import entries.EntryK3;
import entries.EntryK4;
import entries.EntryK7;
import entries.EntryL;
import entries.EntryL0;
import entries.EntryL1;
import entries.EntryL2;
import entries.EntryL4;
import entries.EntryL5;
import entries.EntryL7;
import entries.EntryM0;
import entries.EntryM1;
import entries.EntryM2;
import entries.EntryM3;
import entries.EntryM5;
import entries.EntryM6;
import entries.EntryM7;
import entries.EntryN;
import entries.EntryN0;
import entries.EntryN1;
import entries.EntryN2;
import entries.EntryN5;
import entries.EntryN6;
import entries.EntryN7;
import entries.EntryO1;
import entries.EntryO2;
import entries.EntryO3;
import entries.EntryO4;
import entries.EntryO6;
import entries.EntryO7;
import entries.EntryP;
import entries.EntryP1;
import entries.EntryP2;
import entries.EntryP3;
import entries.EntryP5;
import entries.EntryP6;
import entries.EntryP7;
import entries.EntryQ1;
import entries.EntryQ2;
import entries.EntryQ3;
import entries.EntryQ4;
import entries.EntryQ5;
import entries.EntryQ6;
import entries.EntryQ7;
import entries.EntryR;
import entries.EntryR0;
import entries.EntryR1;
import entries.EntryR2;
import entries.EntryR4;
import entries.EntryR5;
import entries.EntryR7;
import entries.EntryS;
import entries.EntryS0;
import entries.EntryS2;
import entries.EntryS4;
import entries.EntryS5;
import entries.EntryS6;
import entries.EntryS7;
import entries.EntryT;
import entries.EntryT3;
import entries.EntryT4;
import entries.EntryT5;
import entries.EntryT7;
import entries.EntryU0;
import entries.EntryU4;
import entries.EntryU5;
import entries.EntryV2;
import entries.EntryV3;
import entries.EntryV4;
import entries.EntryV5;
import entries.EntryV7;
import entries.EntryW;
import entries.EntryW1;
import entries.EntryW2;
import entries.EntryW3;
import entries.EntryW5;
import entries.EntryW6;
import entries.EntryW7;
import entries.EntryX;
import entries.EntryX0;
import entries.EntryX1;
import entries.EntryX2;
import entries.EntryX4;
import entries.EntryX5;
import entries.EntryX7;
import entries.EntryY0;
import entries.EntryY1;
import entries.EntryY3;
import entries.EntryY4;
import entries.EntryY5;
import entries.EntryY6;
import entries.EntryY7;
import entries.EntryZ;
import entries.EntryZ1;
import entries.EntryZ2;
import entries.EntryZ3;
import entries.EntryZ4;
import entries.EntryZ5;
import entries.EntryZ6;
import entries.EntryZ7;
import entries.FacilityRepository;
import entries.FetchTicketsUseCase;
import entries.FooterBinding;
import entries.FormComponentBase;
import entries.FragmentExpenseSummaryBinding;
import entries.FragmentHostActivity;
import entries.FragmentReservationHelpBinding;
import entries.HeadingItem;
import entries.HeadingViewHolder;
import entries.IncludedBinding;
import entries.IncludedEmptyBinding;
import entries.IncludedFooterBinding;
import entries.IncludedHeaderBinding;
import entries.IncludedRowBinding;
import entries.ItemRowBinding;
import entries.ItemRowBinding2;
import entries.KProperty;
import entries.Logger2;
import entries.Logger3;
import entries.LoginController;
import entries.MonthlyDetailsBinding;
import entries.MonthlyDetailsState;
import entries.NetworkTrafficItem;
import entries.NetworkTrafficViewHolder;
import entries.NotificationDialogBinding;
import entries.NotificationsViewHolder;
import entries.PastReservationsFragment;
import entries.PurchaseRepository;
import entries.ReservationCancelEvent;
import entries.ReservationListViewModel;
import entries.ReservationUpdateType;
import entries.ServiceLocator;
import entries.StateEvent;
import entries.StringRes;
import entries.TicketChatViewModel;
import entries.TimeUtils;
import entries.UsageMonitor;
import entries.UserRepository;
import entries.ViewUtils;

import java.util.Map;

import pairs.PropertyPairs;

/**
 * Holds every registered entry, keyed by the entry's own key, together with
 * the default entry, which is registered last.
 */
public final class TypeRegistry {

    // CREATION

    private TypeRegistry() {}

    /**
     * The private constructor does nothing, and no other code here calls it, so this is the only
     * instance. It holds no fields of its own, and its getters read the static fields. This field
     * is created before defaultEntry and registry in textual order. So code that reaches
     * TypeRegistry.instance.getRegistry() while this class is still initializing in the same
     * thread would get null instead of the map, for example from a static initializer of a listed
     * entry.
     */
    public static final TypeRegistry instance = new TypeRegistry();

    // VERSION

    public static final int version = 8;

    // PRIVATE

    private static final EntryC8 defaultEntry = EntryC8.instance;

    // LIST

    private static final Map registry = kotlin.collections.r0_2.l(
            PropertyPairs.of(EntryA.instance.getKey(), EntryA.instance),
            PropertyPairs.of(FormComponentBase.instance.getKey(), FormComponentBase.instance),
            PropertyPairs.of(EntryC.instance.getKey(), EntryC.instance),
            PropertyPairs.of(EntryD.instance.getKey(), EntryD.instance),
            PropertyPairs.of(EntryE.instance.getKey(), EntryE.instance),
            PropertyPairs.of(ColorRes.instance.getKey(), ColorRes.instance),
            PropertyPairs.of(EntryG.instance.getKey(), EntryG.instance),
            PropertyPairs.of(DrawableRes.instance.getKey(), DrawableRes.instance),
            PropertyPairs.of(EntryI.instance.getKey(), EntryI.instance),
            PropertyPairs.of(EntryJ.instance.getKey(), EntryJ.instance),
            PropertyPairs.of(KProperty.instance.getKey(), KProperty.instance),
            PropertyPairs.of(EntryL.instance.getKey(), EntryL.instance),
            PropertyPairs.of(ActivityLoginBinding.instance.getKey(), ActivityLoginBinding.instance),
            PropertyPairs.of(EntryN.instance.getKey(), EntryN.instance),
            PropertyPairs.of(AppRepository.instance.getKey(), AppRepository.instance),
            PropertyPairs.of(EntryP.instance.getKey(), EntryP.instance),
            PropertyPairs.of(StringRes.instance.getKey(), StringRes.instance),
            PropertyPairs.of(EntryR.instance.getKey(), EntryR.instance),
            PropertyPairs.of(EntryS.instance.getKey(), EntryS.instance),
            PropertyPairs.of(EntryT.instance.getKey(), EntryT.instance),
            PropertyPairs.of(BitmapUtils.instance.getKey(), BitmapUtils.instance),
            PropertyPairs.of(UsageMonitor.instance.getKey(), UsageMonitor.instance),
            PropertyPairs.of(EntryW.instance.getKey(), EntryW.instance),
            PropertyPairs.of(EntryX.instance.getKey(), EntryX.instance),
            PropertyPairs.of(CreditCardRepository.instance.getKey(), CreditCardRepository.instance),
            PropertyPairs.of(EntryZ.instance.getKey(), EntryZ.instance),
            PropertyPairs.of(EntryA0.instance.getKey(), EntryA0.instance),
            PropertyPairs.of(EntryB0.instance.getKey(), EntryB0.instance),
            PropertyPairs.of(IncludedHeaderBinding.instance.getKey(), IncludedHeaderBinding.instance),
            PropertyPairs.of(EntryD0.instance.getKey(), EntryD0.instance),
            PropertyPairs.of(EntryE0.instance.getKey(), EntryE0.instance),
            PropertyPairs.of(EntryF0.instance.getKey(), EntryF0.instance),
            PropertyPairs.of(ActivityUtils.instance.getKey(), ActivityUtils.instance),
            PropertyPairs.of(TicketChatViewModel.instance.getKey(), TicketChatViewModel.instance),
            PropertyPairs.of(EntryI0.instance.getKey(), EntryI0.instance),
            PropertyPairs.of(EntryJ0.instance.getKey(), EntryJ0.instance),
            PropertyPairs.of(FacilityRepository.instance.getKey(), FacilityRepository.instance),
            PropertyPairs.of(EntryL0.instance.getKey(), EntryL0.instance),
            PropertyPairs.of(EntryM0.instance.getKey(), EntryM0.instance),
            PropertyPairs.of(EntryN0.instance.getKey(), EntryN0.instance),
            PropertyPairs.of(BaseListItem.instance.getKey(), BaseListItem.instance),
            PropertyPairs.of(BaseComponentViewHolder.instance.getKey(), BaseComponentViewHolder.instance),
            PropertyPairs.of(BaseListAdapter.instance.getKey(), BaseListAdapter.instance),
            PropertyPairs.of(EntryR0.instance.getKey(), EntryR0.instance),
            PropertyPairs.of(EntryS0.instance.getKey(), EntryS0.instance),
            PropertyPairs.of(NotificationDialogBinding.instance.getKey(), NotificationDialogBinding.instance),
            PropertyPairs.of(EntryU0.instance.getKey(), EntryU0.instance),
            PropertyPairs.of(ConsoleLogItem.instance.getKey(), ConsoleLogItem.instance),
            PropertyPairs.of(ConsoleLogsViewHolder.instance.getKey(), ConsoleLogsViewHolder.instance),
            PropertyPairs.of(EntryX0.instance.getKey(), EntryX0.instance),
            PropertyPairs.of(EntryY0.instance.getKey(), EntryY0.instance),
            PropertyPairs.of(BaseActivity.instance.getKey(), BaseActivity.instance),
            PropertyPairs.of(EntryA1.instance.getKey(), EntryA1.instance),
            PropertyPairs.of(EntryB1.instance.getKey(), EntryB1.instance),
            PropertyPairs.of(EntryC1.instance.getKey(), EntryC1.instance),
            PropertyPairs.of(EntryD1.instance.getKey(), EntryD1.instance),
            PropertyPairs.of(LoginController.instance.getKey(), LoginController.instance),
            PropertyPairs.of(CustomLogItem.instance.getKey(), CustomLogItem.instance),
            PropertyPairs.of(CustomLogsViewHolder.instance.getKey(), CustomLogsViewHolder.instance),
            PropertyPairs.of(EntryH1.instance.getKey(), EntryH1.instance),
            PropertyPairs.of(EntryI1.instance.getKey(), EntryI1.instance),
            PropertyPairs.of(EntryJ1.instance.getKey(), EntryJ1.instance),
            PropertyPairs.of(TimeUtils.instance.getKey(), TimeUtils.instance),
            PropertyPairs.of(EntryL1.instance.getKey(), EntryL1.instance),
            PropertyPairs.of(EntryM1.instance.getKey(), EntryM1.instance),
            PropertyPairs.of(EntryN1.instance.getKey(), EntryN1.instance),
            PropertyPairs.of(EntryO1.instance.getKey(), EntryO1.instance),
            PropertyPairs.of(EntryP1.instance.getKey(), EntryP1.instance),
            PropertyPairs.of(EntryQ1.instance.getKey(), EntryQ1.instance),
            PropertyPairs.of(EntryR1.instance.getKey(), EntryR1.instance),
            PropertyPairs.of(BaseViewModel2.instance.getKey(), BaseViewModel2.instance),
            PropertyPairs.of(ViewUtils.instance.getKey(), ViewUtils.instance),
            PropertyPairs.of(PurchaseRepository.instance.getKey(), PurchaseRepository.instance),
            PropertyPairs.of(FetchTicketsUseCase.instance.getKey(), FetchTicketsUseCase.instance),
            PropertyPairs.of(EntryW1.instance.getKey(), EntryW1.instance),
            PropertyPairs.of(EntryX1.instance.getKey(), EntryX1.instance),
            PropertyPairs.of(EntryY1.instance.getKey(), EntryY1.instance),
            PropertyPairs.of(EntryZ1.instance.getKey(), EntryZ1.instance),
            PropertyPairs.of(EntryA2.instance.getKey(), EntryA2.instance),
            PropertyPairs.of(EntryB2.instance.getKey(), EntryB2.instance),
            PropertyPairs.of(EntryC2.instance.getKey(), EntryC2.instance),
            PropertyPairs.of(EntryD2.instance.getKey(), EntryD2.instance),
            PropertyPairs.of(EntryE2.instance.getKey(), EntryE2.instance),
            PropertyPairs.of(EntryF2.instance.getKey(), EntryF2.instance),
            PropertyPairs.of(EntryG2.instance.getKey(), EntryG2.instance),
            PropertyPairs.of(MonthlyDetailsState.instance.getKey(), MonthlyDetailsState.instance),
            PropertyPairs.of(EntryI2.instance.getKey(), EntryI2.instance),
            PropertyPairs.of(PastReservationsFragment.instance.getKey(), PastReservationsFragment.instance),
            PropertyPairs.of(EntryK2.instance.getKey(), EntryK2.instance),
            PropertyPairs.of(EntryL2.instance.getKey(), EntryL2.instance),
            PropertyPairs.of(EntryM2.instance.getKey(), EntryM2.instance),
            PropertyPairs.of(EntryN2.instance.getKey(), EntryN2.instance),
            PropertyPairs.of(EntryO2.instance.getKey(), EntryO2.instance),
            PropertyPairs.of(EntryP2.instance.getKey(), EntryP2.instance),
            PropertyPairs.of(EntryQ2.instance.getKey(), EntryQ2.instance),
            PropertyPairs.of(EntryR2.instance.getKey(), EntryR2.instance),
            PropertyPairs.of(EntryS2.instance.getKey(), EntryS2.instance),
            PropertyPairs.of(HeadingItem.instance.getKey(), HeadingItem.instance),
            PropertyPairs.of(HeadingViewHolder.instance.getKey(), HeadingViewHolder.instance),
            PropertyPairs.of(EntryV2.instance.getKey(), EntryV2.instance),
            PropertyPairs.of(EntryW2.instance.getKey(), EntryW2.instance),
            PropertyPairs.of(EntryX2.instance.getKey(), EntryX2.instance),
            PropertyPairs.of(FragmentExpenseSummaryBinding.instance.getKey(), FragmentExpenseSummaryBinding.instance),
            PropertyPairs.of(EntryZ2.instance.getKey(), EntryZ2.instance),
            PropertyPairs.of(EntryA3.instance.getKey(), EntryA3.instance),
            PropertyPairs.of(EntryB3.instance.getKey(), EntryB3.instance),
            PropertyPairs.of(BaseFragment.instance.getKey(), BaseFragment.instance),
            PropertyPairs.of(EntryD3.instance.getKey(), EntryD3.instance),
            PropertyPairs.of(EntryE3.instance.getKey(), EntryE3.instance),
            PropertyPairs.of(EntryF3.instance.getKey(), EntryF3.instance),
            PropertyPairs.of(EntryG3.instance.getKey(), EntryG3.instance),
            PropertyPairs.of(EntryH3.instance.getKey(), EntryH3.instance),
            PropertyPairs.of(EntryI3.instance.getKey(), EntryI3.instance),
            PropertyPairs.of(EntryJ3.instance.getKey(), EntryJ3.instance),
            PropertyPairs.of(EntryK3.instance.getKey(), EntryK3.instance),
            PropertyPairs.of(MonthlyDetailsBinding.instance.getKey(), MonthlyDetailsBinding.instance),
            PropertyPairs.of(EntryM3.instance.getKey(), EntryM3.instance),
            PropertyPairs.of(Logger3.instance.getKey(), Logger3.instance),
            PropertyPairs.of(EntryO3.instance.getKey(), EntryO3.instance),
            PropertyPairs.of(EntryP3.instance.getKey(), EntryP3.instance),
            PropertyPairs.of(EntryQ3.instance.getKey(), EntryQ3.instance),
            PropertyPairs.of(ReservationCancelEvent.instance.getKey(), ReservationCancelEvent.instance),
            PropertyPairs.of(ActivityCallbacks.instance.getKey(), ActivityCallbacks.instance),
            PropertyPairs.of(EntryT3.instance.getKey(), EntryT3.instance),
            PropertyPairs.of(BaseViewModel3.instance.getKey(), BaseViewModel3.instance),
            PropertyPairs.of(EntryV3.instance.getKey(), EntryV3.instance),
            PropertyPairs.of(EntryW3.instance.getKey(), EntryW3.instance),
            PropertyPairs.of(UserRepository.instance.getKey(), UserRepository.instance),
            PropertyPairs.of(EntryY3.instance.getKey(), EntryY3.instance),
            PropertyPairs.of(EntryZ3.instance.getKey(), EntryZ3.instance),
            PropertyPairs.of(EntryA4.instance.getKey(), EntryA4.instance),
            PropertyPairs.of(Logger2.instance.getKey(), Logger2.instance),
            PropertyPairs.of(EntryC4.instance.getKey(), EntryC4.instance),
            PropertyPairs.of(EntryD4.instance.getKey(), EntryD4.instance),
            PropertyPairs.of(EntryE4.instance.getKey(), EntryE4.instance),
            PropertyPairs.of(EntryF4.instance.getKey(), EntryF4.instance),
            PropertyPairs.of(StateEvent.instance.getKey(), StateEvent.instance),
            PropertyPairs.of(EntryH4.instance.getKey(), EntryH4.instance),
            PropertyPairs.of(EntryI4.instance.getKey(), EntryI4.instance),
            PropertyPairs.of(EntryJ4.instance.getKey(), EntryJ4.instance),
            PropertyPairs.of(EntryK4.instance.getKey(), EntryK4.instance),
            PropertyPairs.of(EntryL4.instance.getKey(), EntryL4.instance),
            PropertyPairs.of(NetworkTrafficItem.instance.getKey(), NetworkTrafficItem.instance),
            PropertyPairs.of(NetworkTrafficViewHolder.instance.getKey(), NetworkTrafficViewHolder.instance),
            PropertyPairs.of(EntryO4.instance.getKey(), EntryO4.instance),
            PropertyPairs.of(CancelReasonListener.instance.getKey(), CancelReasonListener.instance),
            PropertyPairs.of(EntryQ4.instance.getKey(), EntryQ4.instance),
            PropertyPairs.of(EntryR4.instance.getKey(), EntryR4.instance),
            PropertyPairs.of(EntryS4.instance.getKey(), EntryS4.instance),
            PropertyPairs.of(EntryT4.instance.getKey(), EntryT4.instance),
            PropertyPairs.of(EntryU4.instance.getKey(), EntryU4.instance),
            PropertyPairs.of(EntryV4.instance.getKey(), EntryV4.instance),
            PropertyPairs.of(FragmentReservationHelpBinding.instance.getKey(), FragmentReservationHelpBinding.instance),
            PropertyPairs.of(EntryX4.instance.getKey(), EntryX4.instance),
            PropertyPairs.of(EntryY4.instance.getKey(), EntryY4.instance),
            PropertyPairs.of(EntryZ4.instance.getKey(), EntryZ4.instance),
            PropertyPairs.of(NotificationsViewHolder.instance.getKey(), NotificationsViewHolder.instance),
            PropertyPairs.of(EntryB5.instance.getKey(), EntryB5.instance),
            PropertyPairs.of(EntryC5.instance.getKey(), EntryC5.instance),
            PropertyPairs.of(EntryD5.instance.getKey(), EntryD5.instance),
            PropertyPairs.of(EntryE5.instance.getKey(), EntryE5.instance),
            PropertyPairs.of(EntryF5.instance.getKey(), EntryF5.instance),
            PropertyPairs.of(EntryG5.instance.getKey(), EntryG5.instance),
            PropertyPairs.of(EntryH5.instance.getKey(), EntryH5.instance),
            PropertyPairs.of(EntryI5.instance.getKey(), EntryI5.instance),
            PropertyPairs.of(EntryJ5.instance.getKey(), EntryJ5.instance),
            PropertyPairs.of(ItemRowBinding.instance.getKey(), ItemRowBinding.instance),
            PropertyPairs.of(EntryL5.instance.getKey(), EntryL5.instance),
            PropertyPairs.of(EntryM5.instance.getKey(), EntryM5.instance),
            PropertyPairs.of(EntryN5.instance.getKey(), EntryN5.instance),
            PropertyPairs.of(ItemRowBinding2.instance.getKey(), ItemRowBinding2.instance),
            PropertyPairs.of(EntryP5.instance.getKey(), EntryP5.instance),
            PropertyPairs.of(EntryQ5.instance.getKey(), EntryQ5.instance),
            PropertyPairs.of(EntryR5.instance.getKey(), EntryR5.instance),
            PropertyPairs.of(EntryS5.instance.getKey(), EntryS5.instance),
            PropertyPairs.of(EntryT5.instance.getKey(), EntryT5.instance),
            PropertyPairs.of(EntryU5.instance.getKey(), EntryU5.instance),
            PropertyPairs.of(EntryV5.instance.getKey(), EntryV5.instance),
            PropertyPairs.of(EntryW5.instance.getKey(), EntryW5.instance),
            PropertyPairs.of(EntryX5.instance.getKey(), EntryX5.instance),
            PropertyPairs.of(EntryY5.instance.getKey(), EntryY5.instance),
            PropertyPairs.of(EntryZ5.instance.getKey(), EntryZ5.instance),
            PropertyPairs.of(EntryA6.instance.getKey(), EntryA6.instance),
            PropertyPairs.of(EntryB6.instance.getKey(), EntryB6.instance),
            PropertyPairs.of(EntryC6.instance.getKey(), EntryC6.instance),
            PropertyPairs.of(EntryD6.instance.getKey(), EntryD6.instance),
            PropertyPairs.of(EntryE6.instance.getKey(), EntryE6.instance),
            PropertyPairs.of(EntryF6.instance.getKey(), EntryF6.instance),
            PropertyPairs.of(EntryG6.instance.getKey(), EntryG6.instance),
            PropertyPairs.of(ReservationListViewModel.instance.getKey(), ReservationListViewModel.instance),
            PropertyPairs.of(EntryI6.instance.getKey(), EntryI6.instance),
            PropertyPairs.of(EntryJ6.instance.getKey(), EntryJ6.instance),
            PropertyPairs.of(ReservationUpdateType.instance.getKey(), ReservationUpdateType.instance),
            PropertyPairs.of(IncludedRowBinding.instance.getKey(), IncludedRowBinding.instance),
            PropertyPairs.of(EntryM6.instance.getKey(), EntryM6.instance),
            PropertyPairs.of(EntryN6.instance.getKey(), EntryN6.instance),
            PropertyPairs.of(EntryO6.instance.getKey(), EntryO6.instance),
            PropertyPairs.of(EntryP6.instance.getKey(), EntryP6.instance),
            PropertyPairs.of(EntryQ6.instance.getKey(), EntryQ6.instance),
            PropertyPairs.of(FragmentHostActivity.instance.getKey(), FragmentHostActivity.instance),
            PropertyPairs.of(EntryS6.instance.getKey(), EntryS6.instance),
            PropertyPairs.of(IncludedFooterBinding.instance.getKey(), IncludedFooterBinding.instance),
            PropertyPairs.of(IncludedEmptyBinding.instance.getKey(), IncludedEmptyBinding.instance),
            PropertyPairs.of(ActivityLifecycleTracker.instance.getKey(), ActivityLifecycleTracker.instance),
            PropertyPairs.of(EntryW6.instance.getKey(), EntryW6.instance),
            PropertyPairs.of(BaseViewModelFactory.instance.getKey(), BaseViewModelFactory.instance),
            PropertyPairs.of(EntryY6.instance.getKey(), EntryY6.instance),
            PropertyPairs.of(EntryZ6.instance.getKey(), EntryZ6.instance),
            PropertyPairs.of(FooterBinding.instance.getKey(), FooterBinding.instance),
            PropertyPairs.of(EntryB7.instance.getKey(), EntryB7.instance),
            PropertyPairs.of(EntryC7.instance.getKey(), EntryC7.instance),
            PropertyPairs.of(EntryD7.instance.getKey(), EntryD7.instance),
            PropertyPairs.of(IncludedBinding.instance.getKey(), IncludedBinding.instance),
            PropertyPairs.of(EntryF7.instance.getKey(), EntryF7.instance),
            PropertyPairs.of(EntryG7.instance.getKey(), EntryG7.instance),
            PropertyPairs.of(EntryH7.instance.getKey(), EntryH7.instance),
            PropertyPairs.of(EntryI7.instance.getKey(), EntryI7.instance),
            PropertyPairs.of(EntryJ7.instance.getKey(), EntryJ7.instance),
            PropertyPairs.of(EntryK7.instance.getKey(), EntryK7.instance),
            PropertyPairs.of(EntryL7.instance.getKey(), EntryL7.instance),
            PropertyPairs.of(EntryM7.instance.getKey(), EntryM7.instance),
            PropertyPairs.of(EntryN7.instance.getKey(), EntryN7.instance),
            PropertyPairs.of(EntryO7.instance.getKey(), EntryO7.instance),
            PropertyPairs.of(EntryP7.instance.getKey(), EntryP7.instance),
            PropertyPairs.of(EntryQ7.instance.getKey(), EntryQ7.instance),
            PropertyPairs.of(EntryR7.instance.getKey(), EntryR7.instance),
            PropertyPairs.of(EntryS7.instance.getKey(), EntryS7.instance),
            PropertyPairs.of(EntryT7.instance.getKey(), EntryT7.instance),
            PropertyPairs.of(ServiceLocator.instance.getKey(), ServiceLocator.instance),
            PropertyPairs.of(EntryV7.instance.getKey(), EntryV7.instance),
            PropertyPairs.of(EntryW7.instance.getKey(), EntryW7.instance),
            PropertyPairs.of(EntryX7.instance.getKey(), EntryX7.instance),
            PropertyPairs.of(EntryY7.instance.getKey(), EntryY7.instance),
            PropertyPairs.of(EntryZ7.searchRepository.getKey(), EntryZ7.searchRepository),
            PropertyPairs.of(EntryA8.instance.getKey(), EntryA8.instance),
            PropertyPairs.of(EntryB8.instance.getKey(), EntryB8.instance),

            // --- Default Class ---
            PropertyPairs.of(defaultEntry.getKey(), defaultEntry)
    );

    // FUNCTIONS

    public final Map getRegistry() {
        // Hands back the map object built in the static initializer itself, not a copy, so every
        // caller sees the same map. The field is a raw Map, so keys and values come out as Object.
        // A caller must cast each value to the type it expects, and a wrong cast fails only at run
        // time with ClassCastException. Under the Map contract, get for a key with no mapping
        // gives null, not the default entry. A caller that wants a fallback has to apply
        // getDefaultEntry() itself.
        return registry;
    }

    /**
     * Returns the EntryC8 object kept as the default entry. It is typed as EntryC8, so unlike
     * values read from getRegistry() it needs no cast. The same object is also passed as the last
     * pair to the map builder, under the value of its own getKey(). This getter reaches it without
     * the caller knowing that key.
     */
    public final EntryC8 getDefaultEntry() {
        // defaultEntry holds the reference that EntryC8.instance had when this class was
        // initialized, and nothing here reads EntryC8.instance again. So this getter keeps
        // returning that first object even if EntryC8.instance were later made to refer to another
        // one.
        return defaultEntry;
    }

}
