/*
 * Builds the ad position table and makes per-show choices. parsePosition keeps only the abtest
 * positions that the config lists DSPs for, keyed by tw_pid, and replaces the whole table. calcDsp
 * picks one of a position's DSPs at random, and isShow draws against the position's percentage
 * rate.
 */
package com.qualatec.twgame.Param;

import com.qualatec.twgame.bean.AbTestResponseVo;
import com.qualatec.twgame.bean.AggregationAdvertisingConfig;
import com.qualatec.twgame.bean.DspVo;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.tools.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PositionManager {
    /**
     * Null until parsePosition first runs; getPositionVoMap hands out this live map.
     */
    private static Map<String, PositionVo> positionVoMap;

    // abtest 的广告位设置 + 配置里该广告位的 dsp 列表 -> tw_pid 为 key 的 map
    public static void parsePosition(AggregationAdvertisingConfig config, AbTestResponseVo abtest) {
        Map<String, PositionVo> map = new HashMap<>();
        if (abtest.getPositions() != null && config.getPosition() != null) {
            for (PositionVo p : abtest.getPositions()) {
                List<DspVo> dsps = config.getPosition().get(p.getTw_pid());
                // Positions missing from the config are dropped. For example, if abtest lists A
                // and B but the config has only A, the map holds only A.
                if (dsps != null) {
                    p.setDsps(dsps);
                    map.put(p.getTw_pid(), p);
                }
            }
        }
        // The map is swapped in only after it is fully built, so readers see either the whole old
        // table or the whole new one.
        positionVoMap = map;
        LogUtils.i("广告位数量:" + map.size());
    }

    public static Map<String, PositionVo> getPositionVoMap() {
        return positionVoMap;
    }

    // 从该广告位的 dsp 列表里随机选一个
    public static void calcDsp(PositionVo positionVo) {
        List<DspVo> dsps = positionVo.getDsps();
        if (dsps == null || dsps.isEmpty()) {
            // With no DSPs, the position keeps whatever dsp it already had.
            return;
        }
        positionVo.setDsp(dsps.get(new Random().nextInt(dsps.size())));
    }

    // rate 是百分比："0" 从不展示，"100" 总是展示
    public static boolean isShow(PositionVo positionVo) {
        try {
            int rate = Integer.parseInt(positionVo.getRate().trim());
            // nextInt(100) gives 0 to 99, so "30" shows in about 30 of 100 draws, values above 100
            // act like 100 and negative values never show. A null or non-numeric rate means no
            // show.
            return new Random().nextInt(100) < rate;
        } catch (Exception e) {
            LogUtils.w("展示概率无效:" + positionVo.getRate());
            return false;
        }
    }
}
