/*
 * Shows a read-only list of commuter card administrators under a fixed header and lets the user
 * leave the flow through an action button. When the view is created, it wires the list to a
 * private adapter and requests the data from UserRepository on an IO thread. A successful response
 * fills the adapter, passes the list to CardValidator and enables the button. An error response or
 * a thrown error ends the flow through the host activity instead. The view binding lives only
 * between onCreateView and onDestroyView, and the hosting activity must implement Host.
 */
package com.ixlelix.android.fragment.creditcard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.ixlelix.android.R
import com.ixlelix.android.application.IxleLixBaseApplication
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.fragment.BaseFragment
import com.ixlelix.android.util.CardValidator
import com.ixlelix.model.dto.CommuterCardAdministratorDTO
import com.ixlelix.repository.UserRepository
import app.binding2.IconLabelBinding
import app.binding2.ListContentBinding
import javax.inject.Inject
import retrofit2.Response
import timber.log.Timber
import app.booking.util.NullChecks
import app.booking.util.autoDisposeObservable
import app.booking.util.observeOnLifecycle
import app.booking.util.subscribeOnIo
import app.booking.util.logThrowable

class CommuterCardAdministratorsFragment : BaseFragment() {
    // Inject Dependencies
    @Inject
    lateinit var userRepository: UserRepository

    private lateinit var adapter: AdministratorAdapter
    private var binding: ListContentBinding? = null
    /**
     * Reading fragmentBinding before onCreateView or after onDestroyView fails with
     * IllegalStateException, because binding is null then.
     */
    private val fragmentBinding: ListContentBinding  get() = checkNotNull(binding)

    companion object Factory {
        fun newInstance() = CommuterCardAdministratorsFragment()
    }

    override fun getToolbarTitleRes(): Int = R.string.commuter_administrators_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListContentBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        // Dropped so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inflate the header view above the list view.
        fragmentBinding.apply {
            val headerView = layoutInflater.inflate(R.layout.header_fsa_administrators, listView, false)
            // The header is added before the adapter is set, as older ListView versions require;
            // passing false keeps it from being selectable.
            listView.addHeaderView(headerView, null, false)
            // contentLayout is shown in place of the list while the adapter reports zero rows.
            listView.emptyView = contentLayout

            adapter = AdministratorAdapter(NullChecks.requireUiElement(activity) as Context)
            listView.adapter = adapter

            // Load administrators
            loadAdministrators()
            // The button only ends the flow; a successful load is what enables it.
            actionButton.setOnClickListener { notifyHost() }
        }
    }

    private fun notifyHost() {
        // With no activity attached nothing happens; an attached activity that does not implement
        // Host makes the cast throw ClassCastException.
        this@CommuterCardAdministratorsFragment.activity?.let {
            (it as CommuterCardAdministratorsFragment.Host).onFlowFinished()
        }
    }

    private fun loadAdministrators() {
        // Success goes to handleAdministratorsResult and any thrown error goes to handleLoadError.
        userRepository.fetchLatestUser()
            .subscribeOnIo()
            .compose(observeOnLifecycle())
            .autoDisposeObservable()
            .subscribe(
                { response -> handleAdministratorsResult(response) },
                { throwable -> handleLoadError(throwable) })
    }

    private fun handleAdministratorsResult(response: Response<List<CommuterCardAdministratorDTO>>) {
        when {
            // Admins successfully fetched.
            response.isSuccessful -> {
                // A successful response with no body becomes an empty list, so the empty view
                // shows and the button is still enabled.
                val administrators = response.body() ?: emptyList()
                Timber.d("Loaded FSA providers: %s", administrators.toString())
                adapter.administrators = administrators
                CardValidator.setFsaProviders(administrators)
                // Needed because getCount reads the administrators field, not ArrayAdapter's own
                // storage; for example, three entries give three rows under the header.
                adapter.notifyDataSetChanged()
                fragmentBinding.actionButton.isEnabled = true
            }
            else -> {
                // An error occurred fetching the administrators. Notify the host.
                val context = this@CommuterCardAdministratorsFragment.activity
                // Without an attached activity, the error is neither parsed, logged nor passed to
                // the host.
                if (context != null) {
                    val gson = IxleLixBaseApplication[context].gson
                    val errorResponse = ErrorResponse.parse(gson, response)
                    Timber.e("Error loading commuter card administrators. Error code: %s Error message: %s",
                        errorResponse?.code, errorResponse?.firstMessage())
                    notifyHost()
                }
            }
        }
    }

    private fun handleLoadError(throwable: Throwable) {
        throwable.logThrowable()
        notifyHost()
    }

    /**
     * Renders rows from its own administrators field rather than from the items held by
     * ArrayAdapter.
     */
    private class AdministratorAdapter constructor(context: Context) : ArrayAdapter<CommuterCardAdministratorDTO>(context, R.layout.cell_icon_label) {

        private val inflater: LayoutInflater

        var administrators = listOf<CommuterCardAdministratorDTO>()

        /**
         * Every row reports disabled, so no row can be clicked.
         */
        override fun isEnabled(position: Int) = false

        override fun getCount() = administrators.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Rebinds a recycled row when one is given, otherwise inflates a new one.
            val binding = convertView?.let { IconLabelBinding.bind(it) }
                ?: IconLabelBinding.inflate(inflater, parent, false)

            binding.run {
                val administrator = administrators[position]
                labelView.text = administrator.name
                // The logo value is appended to a fixed image host base, and a null logo gives a
                // null URL.
                val logoUrl = administrator.logo?.let { "https://res.cloudinary.com/example-cloud/$it" }

                // Hide the logo view if we don't have a logo.
                if (administrator.logo == null) {
                    logoImageView.visibility = View.GONE
                } else {
                    // Reset to visible because a recycled row may have been hidden for an earlier
                    // administrator.
                    logoImageView.visibility = View.VISIBLE
                }

                // Requested even when the URL is null; any failed load hides the logo through
                // onError on the same binding.
                logoImageView.context.imageLoader.enqueue(ImageRequest.Builder(logoImageView.context).data(logoUrl).target(
                    logoImageView).listener(object: ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        // Do nothing.
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // Do nothing.
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // Hide the image view.
                        binding.logoImageView.visibility = View.GONE
                    }

                    override fun onCancel(request: ImageRequest) {
                        // Do nothing.
                    }
                }).build())
            }
            return binding.root
        }

        init {
            inflater = LayoutInflater.from(context)
        }
    }

    /**
     * onFlowFinished is called on the button press and on any load failure.
     */
    interface Host {
        fun onFlowFinished()
    }
}
