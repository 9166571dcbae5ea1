/*
 * Holds the category data: a paging flow from the repository cached in the view model's scope, a
 * state holder for paging data that starts at null, and an event channel exposed as a flow.
 */
package com.quareto.wallpaper4k.feature.category;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.PagingData;
import com.quareto.wallpaper4k.model.entity.Category;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.WallpaperRepository;

/**
 * Exposes repository categories as shared state, plus a separate event stream.
 */
public final class CategoryViewModel extends BaseViewModel {
    public final WallpaperRepository repository;
    /**
     * cachedIn shares one loaded paging stream among all collectors and keeps it until the view
     * model scope ends.
     */
    public final Flow<PagingData<Category>> categories;
    public final MutableStateFlow<PagingData<Category>> _state;
    public final StateFlow<PagingData<Category>> state;
    public final Channel<Object> eventChannel;
    public final Flow<Object> events;
    public Job pendingJob;

    public CategoryViewModel(WallpaperRepository repository) {
        this.repository = repository;
        this.categories = CachedPagingDataKt.cachedIn(repository.fetchCategories(), ViewModelKt.getViewModelScope(this));
        // The state starts at null, so readers of state must handle a missing value. state is its
        // read-only view.
        MutableStateFlow<PagingData<Category>> mutableStateList = StateFlowKt.MutableStateFlow(null);
        this._state = mutableStateList;
        this.state = FlowKt.asStateFlow(mutableStateList);
        // events
        Channel<Object> eventFlow = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        // Capacity 0 with SUSPEND makes a rendezvous channel, so a send waits until a collector
        // takes the event. receiveAsFlow delivers each event to only one collector.
        this.eventChannel = eventFlow;
        this.events = FlowKt.receiveAsFlow(eventFlow);
    }
}
