/*
 * Lists the current user's saved places in a swipe-to-refresh list and opens
 * AddOrEditSavedPlacesActivity to add or edit them. Each onResume cancels the previous collector
 * and starts a new one that streams places from UserRepository into SavedPlacesAdapter.
 * Pull-to-refresh starts another collector on the view lifecycle scope. Add flows go through
 * activityLauncher, whose result may finish the host activity and pass the data on. Edit flows use
 * plain startActivity and report nothing back.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import adapters.SavedPlacesAdapter
import app.binding2.SwipeListBinding
import app.booking.util.logThrowable
import app.res2.ResourceIds2
import com.ixlelix.android.activity.AddOrEditSavedPlacesActivity
import com.ixlelix.android.activity.SavedPlaceActionType
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import decoration.SpaceItemDecoration

/**
 * Shows list of existing saved places: work and custom places
 */
public class SavedPlacesFragment : BaseFragment() {

  public companion object {
    public fun newInstance(actionMode: Boolean): SavedPlacesFragment {
      return SavedPlacesFragment().apply { arguments = bundleOf("action_mode" to actionMode) }
    }
  }

  @Inject
  public lateinit var userRepository: UserRepository
  @Inject
  public lateinit var appSettings: AppPreferences

  private var _binding: SwipeListBinding? = null
  private val binding: SwipeListBinding
    get() = _binding!!

  private lateinit var adapter: SavedPlacesAdapter

  private var resumeCollectJob: Job? = null

  /**
   * Read once on first use. It is false when the fragment has no arguments, as when it was not
   * built with newInstance.
   */
  private val actionMode by lazy {
    arguments?.getBoolean("action_mode") ?: false
  }

  /**
   * Registered as a field initializer, so registration happens before the fragment starts, which
   * the Activity Result API requires.
   */
  private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    val hasChanges = result.data?.getLongExtra("saved_place_id", -1L)?.takeIf {
      it != -1L || actionMode
    } != null
    if (hasChanges) {
      // Passes the child's result data up as RESULT_OK and closes the host activity.
      activity?.apply {
        setResult(Activity.RESULT_OK, result.data)
        finish()
      }
    }
  }

  override fun getToolbarTitleRes(): Int = ResourceIds2.savedPlacesTitle

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    _binding = SwipeListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    _binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Cancelling first keeps repeated resumes from stacking collectors, each of which would
    // otherwise stay active alongside the new one for as long as its flow runs.
    resumeCollectJob?.cancel()
    // The view lifecycle scope cancels the collection when the view is destroyed, so it never
    // outlives the binding it writes to.
    resumeCollectJob = viewLifecycleOwner.lifecycleScope.launch { collectSavedPlaces() }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpList()
  }

  private fun setUpList() {
    val listener = object : SavedPlacesAdapter.SavedPlaceListener {
      override fun onSavedPlaceClick(savedPlace: SavedPlaceEntity) {
        launchEditSavedPlace(savedPlace)
      }

      override fun onSavedPlaceTypeClick(savedPlaceType: SavedPlaceEntity.SavedPlaceType) {
        launchAddSavedPlace(savedPlaceType)
      }

      override fun onEmptyStateChanged(hasItems: Boolean) {
        // no-op
      }
    }
    // ACCOUNT is the adapter mode used here. The listener routes row taps to edit and type taps to
    // add.
    adapter = SavedPlacesAdapter(listener, SavedPlacesAdapter.AdapterType.ACCOUNT)
    with(binding) {
      itemsList.adapter = adapter
      itemsList.addItemDecoration(SpaceItemDecoration(requireContext(), leftSpace = 0, topSpace = 0, rightSpace = 0))
      refreshLayout.setOnRefreshListener {
        refreshSavedPlaces()
      }
      retryButton.setOnClickListener {
        // On this screen the retry button starts adding a custom place.
        onAddCustomClicked(it)
      }
    }
  }

  private fun refreshSavedPlaces() {
    viewLifecycleOwner.lifecycleScope.launch { collectSavedPlaces() }
  }

  private suspend fun collectSavedPlaces() {
    // The user is fetched on each collection, so the list follows whichever user is current when
    // collection starts.
    val user = userRepository.getCurrentUser()
    // catch logs upstream errors and ends the stream without crashing. Emissions before the error
    // still reach the list.
    userRepository.observeSavedPlaces(user.userId)
      .catch { logThrowable(it) }
      .collect { places ->
        withContext(Dispatchers.Main) {
          // Every emission clears the pull-to-refresh spinner, including those from the onResume
          // collector, then hands the places to the adapter on the main thread.
          binding.refreshLayout.isRefreshing = false
          adapter.submitSavedPlaces(places)
        }
      }
  }

  private fun launchAddSavedPlace(savedPlaceType: SavedPlaceEntity.SavedPlaceType) {
    // The when covers WORK and CUSTOM, the two types handled here.
    val actionType = when (savedPlaceType) {
      SavedPlaceEntity.SavedPlaceType.WORK -> SavedPlaceActionType.ADD_WORK_SAVED_PLACE
      SavedPlaceEntity.SavedPlaceType.CUSTOM -> SavedPlaceActionType.ADD_CUSTOM_SAVED_PLACE
    }
    val intent = AddOrEditSavedPlacesActivity.createIntent(
      requireActivity(), "Account Settings", actionType
    )
    // Launching through activityLauncher is what lets an add flow finish this screen's host
    // activity.
    activityLauncher.launch(intent)
  }

  private fun launchEditSavedPlace(savedPlace: SavedPlaceEntity) {
    val actionType = when (savedPlace.type) {
      SavedPlaceEntity.SavedPlaceType.WORK -> SavedPlaceActionType.EDIT_WORK_SAVED_PLACE
      SavedPlaceEntity.SavedPlaceType.CUSTOM -> SavedPlaceActionType.EDIT_CUSTOM_SAVED_PLACE
    }
    val intent = AddOrEditSavedPlacesActivity.createIntent(
      requireActivity(), "Account Settings", actionType, savedPlace.savedPlaceId
    )
    // Edits use startActivity, so their outcome shows up only through the list collection
    // restarted on the next resume.
    startActivity(intent)
  }

  private fun onAddCustomClicked(view: View) {
    launchAddSavedPlace(SavedPlaceEntity.SavedPlaceType.CUSTOM)
  }

}
