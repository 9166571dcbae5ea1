/*
 * Run as a coroutine body on the Home page; it changes views, so it must run on the main thread
 * before it asks the model to restore the feed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Back from search on Home: hides the no-result layout and puts the feed back. */
class BackSearchJob(private val fragment: HomeFragment) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ViewUtils.hide(fragment.viewBinding.lytNoResult.root)
        ViewUtils.setVisible(fragment.viewBinding.rvHome, true)
        fragment.viewModel.backSearch()
    }
}
