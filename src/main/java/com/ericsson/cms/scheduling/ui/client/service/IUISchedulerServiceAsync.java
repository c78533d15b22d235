/*
 * Declares the callback form of each call of the synchronous scheduler service, so that GWT client
 * code can call it over RPC. Each method returns at once and hands the result, or the failure, to
 * its AsyncCallback.
 */
package com.ericsson.cms.scheduling.ui.client.service;

import com.ericsson.cms.scheduling.ui.client.data.SchedulesListRow;
import com.ericsson.cms.scheduling.ui.client.data.UIWOJob;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asynchronous counterpart of {@link IUISchedulerService}.
 */
public interface IUISchedulerServiceAsync {

    void getAllJobs(AsyncCallback<List<SchedulesListRow>> callback);

    void setActive(Set<Long> woJobIds, boolean active, AsyncCallback<Void> callback);

    /**
     * Takes scheduler job ids, while setActive and delete take work-order job ids; the server
     * tests expect IllegalArgumentException when the other kind of id is passed.
     */
    void runNow(Set<Long> jobIds, AsyncCallback<Void> callback);

    void delete(Set<Long> woJobIds, AsyncCallback<Void> callback);

    void getAllEntityTypes(AsyncCallback<Map<String, String>> callback);

    void isSelfPartnerAssociated(AsyncCallback<Boolean> callback);

    void getWOJobByJobId(long jobId, AsyncCallback<UIWOJob> callback);

    void isJobNameAlreadyUsed(String name, AsyncCallback<Boolean> callback);

    void save(UIWOJob woJob, AsyncCallback<UIWOJob> callback);
}
