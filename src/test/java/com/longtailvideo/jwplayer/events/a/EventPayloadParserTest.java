/*
 * Feeds JSON payloads, written with unquoted keys and single quotes, to the static methods of
 * class a and checks the event objects that come back. Separate tests cover ad events, player
 * state events, related-content events, payloads expected to give null, and an empty object that
 * is expected to leave the optional fields null. Each test only calls those methods and asserts on
 * getters of the returned events, so the tests share no state and can run in any order.
 */
package com.longtailvideo.jwplayer.events.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.AdCompanionEvent;
import com.longtailvideo.jwplayer.events.AdImpressionEvent;
import com.longtailvideo.jwplayer.events.AdScheduleEvent;
import com.longtailvideo.jwplayer.events.AdTimeEvent;
import com.longtailvideo.jwplayer.events.BufferChangeEvent;
import com.longtailvideo.jwplayer.events.RelatedOpenEvent;
import com.longtailvideo.jwplayer.events.RelatedPlayEvent;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import org.junit.Test;

// Plain JUnit: org.json comes from android-all, which is real code.
public class EventPayloadParserTest {

    @Test
    public void adEvents() {
        // The payload nests a media file object and a vmap object holding an adbreaks array, and
        // the assertions reach into both; wrapper, absent from the payload, is expected as an
        // empty string rather than null.
        AdImpressionEvent impression = a.c("{adposition:'mid',client:'googima',adtitle:'Promo',"
                + "mediafile:{file:'ad.mp4'},vmap:{adbreaks:[{offset:'pre',tag:'t1'}]}}");
        assertEquals(AdPosition.MID, impression.getAdPosition());
        assertEquals(AdSource.IMA, impression.getAdSource());
        assertEquals("Promo", impression.getAdTitle());
        assertEquals("ad.mp4", impression.getMediaFile().getFile());
        assertEquals("t1", impression.getVmapInfo().getAdBreaks().get(0).getTag());
        assertEquals("", impression.getWrapper());

        // Duration arrives as the string '30' and position as the number 12.5, yet both are
        // expected a thousand times larger, 30000 and 12500, whatever their JSON type; with no
        // sequence key the expected value is -1.
        AdTimeEvent time = a.e("{client:'vast',duration:'30',position:12.5,tag:'t'}");
        assertEquals(30000, time.getDuration());
        assertEquals(12500, time.getPosition());
        assertEquals(-1, time.getSequence());

        // Offsets are compared as the strings given, so '10' is expected back as the text "10",
        // read from the second break at index 1.
        AdScheduleEvent schedule = a.j("{adbreaks:[{offset:'pre'},{offset:'10'}]}");
        assertEquals("10", schedule.getAdBreaks().get(1).getOffset());

        // The first companion has no width; only the second, with width 300, is checked, through
        // index 1.
        AdCompanionEvent companions = a.l("{tag:'t',companions:[{resource:'a.png'},"
                + "{resource:'b.png',width:300}]}");
        assertEquals("b.png", companions.getCompanions().get(1).getResource());
        assertEquals(300, companions.getCompanions().get(1).getWidth());
        assertEquals("http://ad", a.a("{tag:'http://ad'}").getClickthroughURL());
        assertEquals("", a.b("{}").getTag());
        assertEquals(AdSource.VAST, a.g("{client:'vast'}").getAdSource());
        assertEquals("pre", a.h("{adposition:'pre',offset:'pre'}").getOffset());
    }

    @Test
    public void playerStateEvents() {
        // Both assertions expect PLAYING: the first payload holds it under newstate, the second
        // under oldstate, so each getter is tied to its own key.
        assertEquals(PlayerState.PLAYING,
                a.i("{newstate:'playing',oldstate:'paused'}").getNewState());
        assertEquals(PlayerState.PLAYING,
                a.k("{newstate:'paused',oldstate:'playing'}").getOldState());
        assertFalse(a.d("{controls:'false'}").getControls());
        // bufferPercent 42.9 is expected as 42, with the fraction dropped rather than rounded;
        // position as the string '1.5' and duration as the number 60 both come back multiplied by
        // 1000, as 1500 and 60000.
        BufferChangeEvent buffer = a.f("{bufferPercent:42.9,position:'1.5',duration:60}");
        assertEquals(42, buffer.getBufferPercent());
        assertEquals(1500, buffer.getPosition());
        assertEquals(60000, buffer.getDuration());
    }

    @Test
    public void relatedEvents() {
        // Entries of items are expected as related items in their given order; the second one has
        // no title and is still accepted.
        RelatedOpenEvent open = a.m("{method:'complete',relatedFile:'r.json',"
                + "items:[{file:'v1.mp4',title:'One'},{file:'v2.mp4'}]}");
        assertEquals("complete", open.getMethod());
        assertEquals("v2.mp4", open.getRelatedItems().get(1).getFile());
        assertEquals("close", a.n("{method:'close'}").getMethod());
        RelatedPlayEvent play = a.o("{item:{file:'v1.mp4',title:'One'},method:'manual'}");
        assertEquals("One", play.getRelatedItem().getTitle());
        assertFalse(play.isAutomatic());
        assertTrue(a.o("{item:{file:'v1.mp4'},method:'Manual'}").isAutomatic());
    }

    @Test
    public void badPayloadsGiveNull() {
        // Each payload here is expected to give null: text that is not JSON, a duration that is
        // not a number, a missing bufferPercent, controls 'yes' where 'false' is accepted, vmap as
        // a string, adbreaks as an object instead of an array, a companion that is not an object,
        // an empty companion list, an empty item list, and a missing item.
        assertNull(a.a("not json"));
        assertNull(a.e("{duration:'abc',position:1}"));
        assertNull(a.f("{position:1,duration:2}"));
        assertNull(a.d("{controls:'yes'}"));
        assertNull(a.c("{vmap:'x'}"));
        assertNull(a.j("{adbreaks:{}}"));
        assertNull(a.l("{tag:'t',companions:[1]}"));
        assertNull(a.l("{companions:[]}"));
        assertNull(a.m("{items:[],method:'complete'}"));
        assertNull(a.o("{method:'manual'}"));
    }

    @Test
    public void missingOptionalKeysGiveDefaults() {
        // Unlike the payloads above, an empty object still gives an event, with vmap, media file
        // and ad position left null.
        AdImpressionEvent impression = a.c("{}");
        assertNull(impression.getVmapInfo());
        assertNull(impression.getMediaFile());
        assertNull(impression.getAdPosition());
    }
}
