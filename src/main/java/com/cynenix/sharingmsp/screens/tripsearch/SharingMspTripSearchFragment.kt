/*
 * Shows trip search results for one sharing category as a list. The category id picks both the
 * renderer and the result provider from injected maps. newInstance stores the category id and name
 * as fragment arguments, and lazy properties read them back. onViewCreated builds the adapter and
 * observes the provider's resource, switching between the loading view, the list and an info
 * message. On error, the message button reopens trip search using places carried in the resource.
 * The binding exists only between onCreateView and onDestroyView, and onDestroyView clears it.
 */
package com.cynenix.sharingmsp.screens.tripsearch

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cynenix.data.Place
import com.cynenix.msp.Navigator
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.TripResultsClickListener
import com.cynenix.sharingmsp.databinding.SharingMspTripSearchFragmentBinding
import com.cynenix.sharingmsp.io.SharingTripResponseProvider
import com.cynenix.sharingmsp.io.pointdetail.NoMspSelectedException
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.renderer.TripResultsRenderer
import com.cynenix.sharingmsp.screens.tripdetails.SharingMspTripDetailActivity
import com.cynenix.theme.getDrawableCompat
import com.cynenix.tools.Resource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SharingMspTripSearchFragment : Hilt_SharingMspTripSearchFragment(), TripResultsClickListener {

    private var _binding: SharingMspTripSearchFragmentBinding? = null
    /**
     * Throws if read outside the view's lifetime, such as before onCreateView or after
     * onDestroyView has set _binding to null.
     */
    private val binding get() = _binding ?: throw java.lang.IllegalArgumentException(
        "View binding shouldn't be null. This property is only valid between onCreateView and onDestroyView."
    )

    companion object {

        fun newInstance(
            mspCategory: MspCategoryType
        ): SharingMspTripSearchFragment {
            val transportModeFragment = SharingMspTripSearchFragment()
            val args = Bundle()
            // These keys must match the ones read back by the lazy delegates for mspCategoryId and
            // mspCategoryName.
            args.putString("msp_category_id", mspCategory.id)
            args.putString("msp_category_name", mspCategory.name)
            transportModeFragment.arguments = args
            return transportModeFragment
        }
    }

    @Inject
    lateinit var navigator: Navigator

    /**
     * Evaluated once, on first access. It yields null if the fragment has no arguments or the key
     * is absent.
     */
    private val mspCategoryId by lazy {
        this.arguments?.getString("msp_category_id")
    }
    private val mspCategoryName by lazy {
        this.arguments?.getString("msp_category_name")
    }

    /**
     * Keyed by category id. The same key selects the renderer in resultsRendererMap, so both maps
     * need an entry for each category this fragment is created with.
     */
    @Inject
    lateinit var resultsProviderMap: @JvmSuppressWildcards Map<String, SharingTripResponseProvider>

    @Inject
    lateinit var resultsRendererMap: @JvmSuppressWildcards Map<String, TripResultsRenderer>

    private lateinit var adapter: SharingMspTripAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SharingMspTripSearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A renderer is mandatory: a null or unregistered mspCategoryId makes the elvis throw
        // while the view is being set up.
        adapter = SharingMspTripAdapter(
            resultsRendererMap[mspCategoryId]
                ?: throw java.lang.IllegalArgumentException("Rendered is null!!"),
            this
        )
        binding.fragmentConnectionsRecyclerView.setAdapter(adapter)

        // If no provider is registered for the id, nothing is observed and the layout keeps its
        // inflated state. Observing with viewLifecycleOwner stops delivery after onDestroyView, so
        // the binding accesses inside the observer stay within the view's lifetime.
        resultsProviderMap[mspCategoryId]?.tripBodyResource?.observe(
            viewLifecycleOwner,
            Observer { tripBodyResource ->
                when (tripBodyResource.status) {
                    Resource.Status.LOADING -> {
                        binding.mspTemplateFragmentVehicleLoadingState.root.visibility = View.VISIBLE
                        binding.infoMessage.visibility = View.GONE
                        binding.fragmentConnectionsRecyclerView.visibility = View.GONE
                    }
                    Resource.Status.SUCCESS -> {
                        binding.infoMessage.visibility = View.GONE
                        binding.mspTemplateFragmentVehicleLoadingState.root.visibility = View.GONE
                        // The list is made visible only in the commit callback, after the adapter
                        // has applied the new data. This keeps an empty or stale list from
                        // flashing between states.
                        adapter.submitList(
                            tripBodyResource.data
                        ) {
                            binding.fragmentConnectionsRecyclerView.visibility = View.VISIBLE
                        }
                    }
                    Resource.Status.ERROR -> {
                        binding.infoMessage.visibility = View.VISIBLE
                        // Forces the message text to a normal style each time an error is shown.
                        binding.infoMessage.findViewById<TextView>(R.id.info_message_message).setTypeface(null, Typeface.NORMAL)

                        // supplementryData is untyped, so only Place elements are kept. For
                        // example, a list of Place, a String and Place gives a two-element list. A
                        // non-list gives null, and then the button click does nothing.
                        val places = if (tripBodyResource.supplementryData is List<*>) {
                            (tripBodyResource.supplementryData as List<*>).mapNotNull {
                                if (it is Place) {
                                    it
                                } else {
                                    null
                                }
                            }
                        } else {
                            null
                        }

                        // A NoMspSelectedException leads to a filter-specific message and opens
                        // the filter screen. Any other cause shows the no-trip message and reopens
                        // search without it.
                        when (tripBodyResource.cause) {
                            is NoMspSelectedException -> {

                                binding.infoMessage.setMessage(
                                    getString(R.string.mmp_search_searchResults_errorMessage_filter))
                                binding.infoMessage.setImage(
                                    getDrawableCompat(R.drawable.msp_ic_pin))
                                binding.infoMessage.setButtonLabel(
                                    getString(R.string.mmp_search_searchResults_errorMessage_filter_cta))
                                binding.infoMessage.setButtonVisible(true)
                                binding.infoMessage.setButtonAction {
                                    // The click is ignored when the fragment is no longer attached
                                    // to a context.
                                    context?.let {
                                        // Expects the first place to be the origin and the second
                                        // the destination, so at least two places are required.
                                        places?.let { placeList ->
                                            val intent = navigator.tripSearch(
                                                origin = placeList[0],
                                                destination = placeList[1],
                                                categoryType = MspCategoryType.safeValueOf(
                                                    mspCategoryName
                                                        ?: throw IllegalArgumentException("CategoryId is null!!")
                                                ),
                                                showFilterScreen = true
                                            )
                                            it.startActivity(intent)
                                        }
                                    }
                                }
                            }
                            else -> {
                                binding.infoMessage.setMessage(
                                    getString(R.string.msp_trip_search_results_no_trip_found_text))
                                binding.infoMessage.setImage(
                                    getDrawableCompat(R.drawable.theme_illustration_signpost))
                                binding.infoMessage.setButtonVisible(true)
                                // Sets the label from a resource id, whereas the filter branch
                                // passes a resolved string.
                                binding.infoMessage.setButtonLabelResource(R.string.msp_global_systemError_internalError_cta)
                                binding.infoMessage.setButtonAction {
                                    context?.let {
                                        places?.let { placeList ->
                                            val intent = navigator.tripSearch(
                                                origin = placeList[0],
                                                destination = placeList[1],
                                                categoryType = MspCategoryType.safeValueOf(
                                                    mspCategoryName
                                                        ?: throw IllegalArgumentException("CategoryId is null!!")
                                                ),
                                                showFilterScreen = false
                                            )
                                            it.startActivity(intent)
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after either branch, so the info message is the only view left
                        // visible on error.
                        binding.mspTemplateFragmentVehicleLoadingState.root.visibility = View.GONE
                        binding.fragmentConnectionsRecyclerView.visibility = View.GONE
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        // Cleared before super so that any later use of binding fails fast instead of touching a
        // destroyed view.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Called by the adapter through TripResultsClickListener. It forwards the tapped item's
     * position and the list size so the detail screen knows where the trip sits in the results.
     * The category id is passed as read from the arguments and may be null.
     */
    override fun onTripClick(tripBody: TripBody, position: Int, itemCount: Int) {
        startActivity(
            SharingMspTripDetailActivity.intent(
                requireContext(),
                body = tripBody,
                mspCategoryId = mspCategoryId,
                position = position,
                itemCount = itemCount
            )
        )
    }
}
