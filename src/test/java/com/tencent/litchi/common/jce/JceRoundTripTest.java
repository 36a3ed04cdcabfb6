package com.tencent.litchi.common.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceInputStream;
import com.tencent.leaf.jce.DyDivDataModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JceRoundTripTest {

    private static <T extends com.qq.taf.jce.JceStruct> T readBack(byte[] bytes, T out) {
        JceInputStream is = new JceInputStream(bytes);
        is.setServerEncoding("utf-8");
        out.readFrom(is);
        return out;
    }

    @Test
    public void hotSpotRequestAndResponseReadBackEqual() {
        GetHotSpotRequest request = new GetHotSpotRequest();
        request.reserve = "day";
        request.timestamp = 1765843200000L;
        GetHotSpotRequest requestBack = readBack(request.toByteArray(), new GetHotSpotRequest());
        assertEquals("day", requestBack.reserve);
        assertEquals(1765843200000L, requestBack.timestamp);

        Map<String, String> views = new HashMap<>();
        views.put("title", "热点 topic");
        views.put("count", "12");
        DyDivDataModel card = new DyDivDataModel();
        card.view_datas = views;
        card.data_id = "t1";
        card.create_time = 1L << 40;
        card.type = 3;
        ArrayList<DyDivDataModel> cards = new ArrayList<>();
        cards.add(card);
        cards.add(new DyDivDataModel());
        ArrayList<DyDivDataModelSection> sections = new ArrayList<>();
        sections.add(new DyDivDataModelSection(cards));
        GetHotSpotResponse response = new GetHotSpotResponse(-70000, "ok", sections, 1);

        GetHotSpotResponse back = readBack(response.toByteArray(), new GetHotSpotResponse());
        assertEquals(-70000, back.ret);
        assertEquals(1, back.hasNext);
        assertEquals(response.result_section.get(0).result.get(0), back.result_section.get(0).result.get(0));
        assertEquals(2, back.result_section.get(0).result.size());
        // A null field is left out when written, so it reads back absent.
        assertNull(readBack(new GetHotSpotResponse(0, null, null, 0).toByteArray(), new GetHotSpotResponse()).msg);
    }
}
