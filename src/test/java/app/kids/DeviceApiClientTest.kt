/*
 * Tests DeviceApiClient against FamilyServerStub, which holds a pairing code and a JSON profile.
 * setUp stores the stub's URL in the kidscontrol preferences before the config and the client are
 * created. Pairing stores the stub's token in KidsServerConfig, and the client uses it on later
 * calls, so most tests pair first. Refusals from the server surface as IOException carrying the
 * server's message.
 */
package app.kids

import com.welrorix.agent.MdmApplication
import family.FamilyServerStub
import java.io.IOException
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The kids desk's family-server calls, against the stand-in from stubs/family on 127.0.0.2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class DeviceApiClientTest {
    /**
     * Served profile: 10 coins, one shop item costing 4, one chore with a photo report, two
     * contacts of which only the first is SOS, and a quiz game with a robot game.
     */
    private val profile = """{"coins":10,"appsBlocked":true,"allowedApps":[{"packageName":"org.example.maps"}],
        "shop":[{"id":"s1","title":"Мультик","coins":4,"hasImage":true}],
        "chores":[{"id":"c1","title":"Убрать игрушки","coins":2,"reportKind":"photo","remind":true,"remindMin":1080}],
        "contacts":[{"name":"Мама","phone":"+7900","canCall":true,"isSos":true},{"name":"Дед","phone":"+7901","canCall":true}],
        "games":[{"key":"quiz","coinsPerWin":3,"passage":"Текст","questions":[{"id":"q1","prompt":"2+2?","mode":"choice","options":["3","4"]}]},
                 {"key":"robot","coinsPerWin":1}]}"""
    private lateinit var stub: FamilyServerStub
    private lateinit var config: KidsServerConfig
    private lateinit var client: DeviceApiClient

    @Before
    fun setUp() {
        stub = FamilyServerStub("127.0.0.2", "482913", profile)
        val app = RuntimeEnvironment.getApplication() as MdmApplication
        // Stored before KidsServerConfig and the client are created.
        app.getSharedPreferences("kidscontrol", 0).edit().putString("family_api_url", stub.url()).commit()
        config = KidsServerConfig(app)
        client = DeviceApiClient(config, app)
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Pairs with the stub's code and returns the same client, which now holds the token.
     */
    private fun paired() = client.apply { pair("482913") }

    @Test
    fun pairingStoresTheTokenAndAWrongCodeGivesTheServerError() {
        // Without a token, reading the profile throws. A wrong code throws with the server's
        // message and stores no token.
        assertEquals("Устройство не привязано", assertThrows(IOException::class.java) { client.profile }.message)
        assertEquals("Неверный код", assertThrows(IOException::class.java) { client.pair("000000") }.message)
        assertNull(config.deviceToken)
        client.pair("482913")
        // The stored token is exactly the one the stub issued, and unbind clears it.
        assertEquals(stub.token, config.deviceToken)
        config.unbind()
        assertNull(config.deviceToken)
    }

    @Test
    fun profileComesBackParsed() {
        val p = paired().profile
        assertTrue(p.appsBlocked)
        assertEquals(10, p.coins)
        assertEquals("org.example.maps", p.allowedApps.single().packageName)
        assertEquals(1080, p.chores.single().remindMin)
        assertEquals(listOf("3", "4"), p.games[0].questions.single().options)
        assertEquals(4, p.shop.single().coins)
        // A copy with the last field set to null and canSms as parsed. It must equal a contact
        // with canSms false, because the JSON has no canSms, and equal contacts must hash alike.
        val noAvatar = p.contacts[0].run { KidsContact(name, phone, canCall, canSms, isSos, null) }
        assertTrue(noAvatar in hashSetOf(KidsContact("Мама", "+7900", true, false, true, null)))
    }

    @Test
    fun buyingCostsThePriceUntilCoinsRunOut() {
        // 10 coins minus the price of 4 leaves 6, then 2. A third purchase needs 4 with only 2
        // left, so the server refuses and the balance stays 2.
        assertEquals(6, paired().tryBuyShop("s1"))
        assertEquals(2, client.tryBuyShop("s1"))
        assertEquals("Не хватает монет", assertThrows(IOException::class.java) { client.tryBuyShop("s1") }.message)
        assertEquals(2, client.profile.coins)
    }

    @Test
    fun choreArrivesWithItsPhoto() {
        // Arbitrary bytes that the stub must receive unchanged, keyed by the chore id.
        val photo = byteArrayOf(-1, -40, -1, 0, 1, 2, 3)
        assertTrue(paired().completeChore("c1", "Готово", photo, null).done)
        assertArrayEquals(photo, stub.photos["c1"])
        assertEquals("Готово", stub.reports.single().getString("comment"))
    }

    @Test
    fun sosReachesTheServer() {
        // The number to call and the phones to notify come from the server's reply. Only the SOS
        // contact's phone is listed.
        val result = paired().triggerEmergency(HelpRequest("Помощь", "Потерялся", "112"))
        assertEquals("112", result.number)
        assertEquals(listOf("+7900"), result.notifyPhones)
        assertEquals("Потерялся", stub.reports.single().getString("detail"))
    }

    @Test
    fun quizAnswersAreCheckedAndRewarded() {
        // The stub takes option index 1, the "4", as the right answer to q1.
        stub.answers["q1"] = "1"
        // A wrong answer keeps 10 coins and earns 0. The right one adds coinsPerWin 3 for 13, and
        // the robot reward then adds its 1 for 14.
        assertEquals(QuizAnswerResult(10, 0, false), paired().answerQuiz("q1", null, 0, null))
        assertEquals(QuizAnswerResult(13, 3, true), client.answerQuiz("q1", null, 1, null))
        assertEquals(GameRewardResult(14, 1), client.getGameStatus("robot", "reward"))
    }

    @Test
    fun updateDownloadsWithProgressAndIsChecked() {
        // 300,000 bytes, large enough that progress is reported more than once before reaching
        // 100.
        stub.update = ByteArray(300_000) { it.toByte() }
        val sha = MessageDigest.getInstance("SHA-256").digest(stub.update).joinToString("") { "%02x".format(it) }
        val seen = mutableListOf<Int>()
        val file = paired().downloadUpdate(UpdateInfo("1.1", "/v1/device/update/apk", sha, 2)) { seen += it }
        assertArrayEquals(stub.update, file.readBytes())
        assertTrue(seen.size > 1 && seen.last() == 100)
        // A digest that does not match the downloaded bytes makes the download throw.
        assertThrows(IOException::class.java) { client.downloadUpdate(UpdateInfo("1.1", "/v1/device/update/apk", "00", 2)) {} }
    }

    @Test
    fun apiUrlRefusesLocalHostsAndKeepsAPortableForm() {
        // Loopback and localhost URLs become the default address. For https the port and the
        // trailing slash are dropped, while a bare host gets http and keeps its port.
        assertEquals("https://family-api.example", KidsServerConfig.normalizeUrl("http://127.0.0.1:8080"))
        assertEquals("https://family-api.example", KidsServerConfig.normalizeUrl("http://localhost/"))
        assertEquals("https://family.test/api", KidsServerConfig.normalizeUrl("https://family.test:3000/api/"))
        assertEquals("http://family.test:8080", KidsServerConfig.normalizeUrl("family.test:8080/"))
    }
}
