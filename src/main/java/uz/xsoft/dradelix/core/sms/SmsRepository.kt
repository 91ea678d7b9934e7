/*
 * Declares suspending SMS operations in two groups. Manager calls, mostly keyed by shop id, cover
 * templates, recipients, sender devices, campaigns and settings. Sender-phone calls claim an
 * outbox by device key and report delivery status.
 */
package uz.xsoft.dradelix.core.sms

interface SmsRepository {

    // Manager: settings + templates + recipients + campaign + devices.
    suspend fun templates(shopId: Long): List<SmsTemplate>
    suspend fun createTemplate(shopId: Long, body: SmsTemplateUpsert): SmsTemplate
    suspend fun updateTemplate(shopId: Long, id: Long, body: SmsTemplateUpsert): SmsTemplate
    suspend fun deleteTemplate(shopId: Long, id: Long)

    suspend fun recipients(shopId: Long): List<SmsRecipient>
    suspend fun devices(shopId: Long): List<SmsSenderDevice>
    suspend fun registerDevice(body: SmsDeviceRegister): SmsSenderDevice
    suspend fun createCampaign(body: SmsCampaignCreate): SmsCampaignSummary
    suspend fun campaigns(shopId: Long): List<SmsCampaignSummary>
    /**
     * Campaign lookup and cancellation take only the campaign id, with no shop id.
     */
    suspend fun campaign(id: Long): SmsCampaignDetail
    suspend fun cancelCampaign(id: Long): SmsCampaignSummary
    suspend fun managerSettings(shopId: Long): ShopSmsSettings
    suspend fun updateManagerSettings(shopId: Long, body: ShopSmsSettingsUpdate): ShopSmsSettings

    // Sender telefoni: outbox / status.
    suspend fun claimOutbox(shopId: Long, deviceKey: String): SmsOutbox
    suspend fun reportStatus(body: SmsStatusReport)
}
