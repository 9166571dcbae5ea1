package com.quareto.wallpaper4k.feature.category;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import unnamed.CoroutineHelpers;
import unnamed.FlowOperators;
import unnamed.FlowUtils;
import unnamed.MutableEventFlow;
import unnamed.MutableStateBase;
import unnamed.MutableStateFlowKt;
import unnamed.ReadOnlyFlow;
import unnamed.ReadOnlyState;
import unnamed.SpanStateFlow;
import unnamed.StateHolder;
import unnamed.TaskHandle;
import unnamed.WallpaperRepository;

/**
 * Exposes repository wallpapers as shared state, plus a separate event stream.
 */
public final class CategoryViewModel extends BaseViewModel {
    public final WallpaperRepository repository;
    public final ReadOnlyFlow categories;
    public final StateHolder _state;
    public final ReadOnlyState state;
    public final SpanStateFlow eventChannel;
    public final ReadOnlyFlow events;
    public TaskHandle pendingJob;

    public CategoryViewModel(WallpaperRepository repository) {
        this.repository = repository;
        // State built from the repository flow and tied to this view model's scope.
        this.categories = (ReadOnlyFlow) FlowUtils.stateIn(repository.fetchWallpapers(), CoroutineHelpers.getViewModelScope(this));
        MutableStateBase mutableStateList = MutableStateFlowKt.createMutableStateList(null);
        this._state = (StateHolder) mutableStateList;
        // Read-only view of the same holder, so observers cannot write state.
        this.state = new ReadOnlyState<>(mutableStateList);
        // events
        MutableEventFlow eventFlow = CoroutineHelpers.createChannel(0, null, 7);
        this.eventChannel = (SpanStateFlow) eventFlow;
        this.events = (ReadOnlyFlow) FlowOperators.receiveAsFlow(eventFlow);
    }
}
