// Stand-in for the campaign analytics service: it records each tracked event and logs it.
package campaigns

import android.util.Log

data class CampaignEvent(val campaignId: String)

object CampaignTracker {
    val tracked = mutableListOf<CampaignEvent>()

    fun track(event: CampaignEvent) {
        tracked += event
        Log.i("CampaignTracker", "tracked $event")
    }
}
