/*
 * History sign board item: a list of day entries that starts empty rather than null, plus chart
 * LineData that stays null until assigned.
 */
package com.misatix.zld_face_rec_app.model.work;

import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

public class SignBoardHistoryItem extends AbsSignBoard {
    public List<SignBoardEntity.HistoryBean>  historyList=new ArrayList<>();
    public LineData lineData;
}
