/*
 * Extension functions on a parent ViewGroup that inflate a binding without attaching it and wrap
 * it in the matching holder, either a reservation pager card or a view-all card. The JvmName lets
 * Java call them as static methods of ViewHolderFactory.
 */
@file:JvmName("ViewHolderFactory")

package app.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.ButtonCardBinding2
import app.binding2.CardPagerBinding
import callbacks.ActionCallback
import callbacks.FlowBuilderBlock
import com.ixlelix.android.model.RebookListItem

/**
 * The four callbacks are handed to RebookSpotViewHolder unchanged.
 */
fun ViewGroup.createReservationCard(
    onRebookClick: FlowBuilderBlock,
    onImageIndexChange: FlowBuilderBlock,
    onPowerBookingClicked: (RebookListItem) -> Unit,
    onFavoriteClicked: FlowBuilderBlock
): RebookSpotViewHolder =
    CardPagerBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    ).let { binding ->
        RebookSpotViewHolder(
            binding = binding,
            onRebookClick = onRebookClick,
            onImageIndexChange = onImageIndexChange,
            onPowerBookingClicked = onPowerBookingClicked,
            onFavoriteClicked = onFavoriteClicked
        )
    }

/**
 * The ActionCallback is passed where ViewAllViewHolder expects a () -> Unit.
 */
fun ViewGroup.createViewAllCard(
    onViewAllClick: ActionCallback
): ViewAllViewHolder =
    ButtonCardBinding2.inflate(
        LayoutInflater.from(context),
        this,
        false
    ).let { binding ->
        ViewAllViewHolder(
            binding = binding,
            onViewAllClick = onViewAllClick
        )
    }
