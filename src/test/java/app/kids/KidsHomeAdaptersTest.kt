/*
 * Checks three home-screen adapters against a view model whose eleven callbacks only append tagged
 * strings to one shared list. Each assertion compares that whole list in call order, so the
 * sequence of calls in a test is part of what it checks.
 */
package app.kids

import agent.ui.SortComparator
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home screen's adapters: a shop item bought only when affordable, the menu's screens, the app list's order. */
class KidsHomeAdaptersTest {
    private val events = mutableListOf<Any?>()
    /**
     * The callbacks are matched by position, and the buy callback casts its argument to
     * KidsShopItem, so any other type passed there throws ClassCastException.
     */
    private val model = KidsHomeViewModel(
        { g: Any? -> events.add("select:$g") }, { g: Any? -> events.add("open:$g") }, { g: Any? -> events.add("start:$g") },
        { item: Any? -> events.add("buy:" + (item as KidsShopItem).id) }, { _: Any? -> events.add("video") },
        { events.add("menu") }, { events.add("refresh") }, { events.add("settings") }, { events.add("help") },
        { s: Any? -> events.add("go:$s") }, { shown: Any? -> events.add("panel:$shown") },
    )

    @Test
    fun shopBuysOnlyWhatTheCoinsCoverAndTheMenuNamesItsScreens() {
        val cheap = KidsShopItem("s1", "Мороженое", 5, false)
        val dear = KidsShopItem("s2", "Велосипед", 500, false)
        // Only the pair built enabled is expected to leave "buy:s1"; the disabled pair for the
        // 500-coin item leaves nothing.
        ConditionalClickListener(true, ConditionalRunAction(true, model, cheap), 1).onClick(null)
        ConditionalClickListener(false, ConditionalRunAction(false, model, dear), 1).onClick(null)
        // The runner itself also refuses when built disabled, whoever calls it.
        ConditionalRunAction(false, model, dear).invoke()
        // The test expects kinds 0 to 4, then screen action 3, to add "menu", "go:schedule",
        // "go:chores", "go:shop", "panel:false" and "panel:true" in that order.
        for (kind in 0..4) KidsMenuClickListener(model, kind).onClick(null)
        KidsScreenAction(model, 3).invoke()
        assertEquals(listOf("buy:s1", "menu", "go:schedule", "go:chores", "go:shop", "panel:false", "panel:true"), events)
    }

    @Test
    fun appsToAllowSortByLabelWhateverTheCase() {
        // A case-sensitive comparison of code points would give a, c, b, d, because capital А and
        // Ч sort before lowercase б and ё. Compared without case, the order is а < б < ч < ё,
        // which gives a, b, c, d.
        val apps = listOf(Pair("b.pkg", "браузер"), Pair("c.pkg", "Часы"), Pair("a.pkg", "Альбом"), Pair("d.pkg", "ёлка"))
        @Suppress("UNCHECKED_CAST")
        val sorted = apps.sortedWith(SortComparator(0) as Comparator<Pair<String, String>>).map { it.first }
        assertEquals(listOf("a.pkg", "b.pkg", "c.pkg", "d.pkg"), sorted)
    }
}
