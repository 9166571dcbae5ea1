/*
 * Lets the user open device types and tick models in a bottom sheet, then saves the picks and
 * signals the activity-wide MainViewModel. The adapter is filled once from the first saved device
 * list. The checkboxes and the open toggle change those DeviceType objects in place, so the apply
 * button saves adapter.currentList as edited.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.MainViewModel
import com.quareto.wallpaper4k.feature.filter_devices.FilterDevicesViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Device filter of every page: device types open and close, models are checked; applying saves
 * the devices and their ids, and the feeds reload with that filter.
 */
class FilterBottomSheet : BottomSheetDialogFragment() {
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Built on first use in onViewCreated, when requireActivity no longer throws; the
     * application's factory wraps the fragment's default one.
     */
    private val viewModel by lazy {
        val factory = (requireActivity().application as BaseApplication).viewModelFactory(defaultViewModelProviderFactory)
        ViewModelProvider(this, factory)[FilterDevicesViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sheet_filter_devices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val repository = viewModel.repository
        val adapter = DeviceTypeAdapter()
        // Flipping isOpened in place leaves the list itself unchanged, so notifyItemChanged is
        // what makes onBindViewHolder rebuild or clear that row's checkboxes.
        adapter.itemClickListener = { type, position ->
            type.isOpened = !type.isOpened
            adapter.notifyItemChanged(position)
        }
        view.findViewById<RecyclerView>(R.id.rv_devices).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.updateItems(repository.observeDevices().first())
        }
        view.findViewById<View>(R.id.btn_apply).setOnClickListener {
            lifecycleScope.launch {
                repository.saveDevices(adapter.currentList)
                // Runs only after saveDevices has returned, and dismiss comes last, so the sheet
                // stays open until the saves and the emit finish.
                repository.saveIdsFilter(repository.getSelectedDeviceIds())
                mainViewModel.resultFlow.emit(Unit)
                dismiss()
            }
        }
    }
}
