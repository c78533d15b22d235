package com.ericsson.cms.scheduling.ui.client.service;

import com.ericsson.cms.scheduling.ui.client.common.UiInvalidScheduleException;
import com.ericsson.cms.scheduling.ui.client.data.SchedulesListRow;
import com.ericsson.cms.scheduling.ui.client.data.UIWOJob;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server side service of the scheduling pages.
 */
@RemoteServiceRelativePath("schedulerService")
public interface IUISchedulerService extends RemoteService {

    /**
     * @return one row per work-order job.
     */
    List<SchedulesListRow> getAllJobs();

    /**
     * @param woJobIds
     *            the work-order job ids.
     * @param active
     *            the new active state.
     */
    void setActive(Set<Long> woJobIds, boolean active);

    /**
     * @param jobIds
     *            the scheduler job ids.
     */
    void runNow(Set<Long> jobIds);

    /**
     * @param woJobIds
     *            the work-order job ids.
     */
    void delete(Set<Long> woJobIds);

    /**
     * @return entity type to display name.
     */
    Map<String, String> getAllEntityTypes();

    /**
     * @return whether the signed-in user belongs to the SELF partner.
     */
    boolean isSelfPartnerAssociated();

    /**
     * @param jobId
     *            the scheduler job id.
     * @return the work-order job of that scheduler job.
     */
    UIWOJob getWOJobByJobId(long jobId);

    /**
     * @param name
     *            the job name.
     * @return whether any job has exactly that name.
     */
    boolean isJobNameAlreadyUsed(String name);

    /**
     * @param woJob
     *            the work-order job to create (no id) or update.
     * @return the saved work-order job.
     * @throws UiInvalidScheduleException
     *             if the back end rejects the schedule.
     */
    UIWOJob save(UIWOJob woJob) throws UiInvalidScheduleException;
}
