package com.quareto.wallpaper4k.feature.details;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import unnamed.CoroutineHelpers;
import unnamed.FlowOperators;
import unnamed.MutableEventFlow;
import unnamed.ReadOnlyFlow;
import unnamed.SpanStateFlow;
import unnamed.WallpaperRepository;

/**
 * Holds only the repository and an event channel, with no screen state.
 */
public final class WallpaperDetailViewModel extends BaseViewModel {
    public final WallpaperRepository repository;
    public final SpanStateFlow events; // SpanStateFlow → kênh gửi event
    public final ReadOnlyFlow sharedEvents; // ReadOnlyFlow → chỉ để lắng nghe event

    public WallpaperDetailViewModel(WallpaperRepository repository) {
        this.repository = repository;
        // Both event fields wrap this one flow: one sends, one reads.
        MutableEventFlow eventFlow = CoroutineHelpers.createChannel(0, null, 7);
        this.events = (SpanStateFlow) eventFlow;
        this.sharedEvents = (ReadOnlyFlow) FlowOperators.receiveAsFlow(eventFlow);
    }


}
