/*
 * A paged list view that also receives four header figures as text.
 */
package com.lannovia.milai.view;

public interface ITeamListView<T> extends IListView<T> {

    void onHeader(String total, String totalMonthInc, String totalMonthInviteRegister, String totalMonthInviteMember);
}
