/*
 * Serves the scheduling pages' RPC calls on the server by turning them into calls on the
 * work-order job manager, which the constructor looks up once. List rows, edit objects and save
 * requests are built from the manager's WOJob and Job entities by private converters, and a
 * work-order job id and its scheduler job id stay separate all the way through. getAllJobs
 * combines the entity-type names from getAllEntityTypes with a history token per job to fill each
 * row. A save passes the UI object through toWOJob, hands it to the manager, and converts the
 * stored result back with toUIWOJob.
 */
package com.ericsson.cms.scheduling.ui.server;

import com.ericsson.cms.scheduler.IWOJobManager;
import com.ericsson.cms.scheduler.InvalidScheduleException;
import com.ericsson.cms.scheduler.entities.Job;
import com.ericsson.cms.scheduler.entities.WOJob;
import com.ericsson.cms.scheduling.ui.client.common.UiInvalidScheduleException;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleInfo;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleType;
import com.ericsson.cms.scheduling.ui.client.data.SchedulesListRow;
import com.ericsson.cms.scheduling.ui.client.data.UIWOJob;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerService;
import com.ericsson.cms.scheduling.ui.server.util.SchedulerHistoryTokenProvider;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.tandbergtv.neptune.partner.PartnerAssociation;
import com.tandbergtv.neptune.util.InjectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class UISchedulerServiceImpl extends RemoteServiceServlet implements IUISchedulerService {

    private IWOJobManager woJobManager;

    public UISchedulerServiceImpl() {
        super();
        // Every call below goes through this manager, so the servlet cannot be built unless the
        // lookup resolves; the server tests construct it directly and need this too.
        woJobManager = (IWOJobManager) InjectionUtil.injectInstance("cms/WOJobManager/local", IWOJobManager.class);
    }

    @Override
    public List<SchedulesListRow> getAllJobs() {
        // The display names are built once per call and reused for every row.
        Map<String, String> entityTypes = getAllEntityTypes();
        SchedulerHistoryTokenProvider tokenProvider = new SchedulerHistoryTokenProvider();
        List<SchedulesListRow> rows = new ArrayList<SchedulesListRow>();
        for (WOJob woJob : woJobManager.getAllWOJobs()) {
            Job job = woJob.getJob();
            SchedulesListRow row = new SchedulesListRow();
            // The row's id is the scheduler job id, and woJobId is the work-order id; the list
            // actions pick whichever one the service method needs.
            row.setId(job.getId());
            row.setWoJobId(woJob.getId());
            row.setName(job.getName());
            row.setActive(job.isActive());
            row.setAssociatedEntityType(job.getAssociatedEntityType());
            // A type missing from the map shows as itself, so "Titles" stays "Titles". Ids are
            // added only when present: SOURCE with stored ids 3 and 7 gives "Source: 3, 7", and
            // Sites with no ids gives "Sites".
            String description = entityTypes.getOrDefault(job.getAssociatedEntityType(), job.getAssociatedEntityType());
            if (!job.getAssociatedEntityIds().isEmpty()) {
                description += ": " + job.getAssociatedEntityIds().stream().map(String::valueOf)
                        .collect(Collectors.joining(", "));
            }
            row.setAssociationDescription(description);
            row.setTemplateName(woJob.getTemplateName());
            row.setScheduleInfo(toScheduleInfo(job));
            row.setHistoryToken(tokenProvider.getHistoryToken(job));
            // Editing is offered only where a history token exists; for a Titles job the token is
            // null, so the row cannot be edited.
            row.setEditAllowed(row.getHistoryToken() != null);
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void setActive(Set<Long> woJobIds, boolean active) {
        // Unboxing a null id throws NullPointerException. A failing id stops the loop, so ids
        // handled before it stay changed and later ones are not touched; the same holds for runNow
        // and delete.
        for (long woJobId : woJobIds) {
            woJobManager.setActive(woJobId, active);
        }
    }

    @Override
    public void runNow(Set<Long> jobIds) {
        for (long jobId : jobIds) {
            woJobManager.runNow(jobId);
        }
    }

    @Override
    public void delete(Set<Long> woJobIds) {
        for (long woJobId : woJobIds) {
            woJobManager.delete(woJobId);
        }
    }

    @Override
    public Map<String, String> getAllEntityTypes() {
        // A LinkedHashMap keeps the put order, so callers see SELF, SOURCE, DISTRIBUTION, Sites in
        // that order. The Sites key is mixed case and must match the entity type stored on jobs.
        Map<String, String> entityTypes = new LinkedHashMap<String, String>();
        entityTypes.put("SELF", "Self");
        entityTypes.put("SOURCE", "Source");
        entityTypes.put("DISTRIBUTION", "Distribution");
        entityTypes.put("Sites", "Sites");
        return entityTypes;
    }

    @Override
    public boolean isSelfPartnerAssociated() {
        return PartnerAssociation.isSelfPartnerAssociated();
    }

    @Override
    public UIWOJob getWOJobByJobId(long jobId) {
        return toUIWOJob(woJobManager.getWOJobByJobId(jobId));
    }

    @Override
    public boolean isJobNameAlreadyUsed(String name) {
        // Loads every job on each call and compares names exactly and case-sensitively. A job
        // being edited under its own name also matches, and a null name throws
        // NullPointerException.
        return woJobManager.getAllWOJobs().stream().anyMatch(woJob -> name.equals(woJob.getJob().getName()));
    }

    @Override
    public UIWOJob save(UIWOJob uiWOJob) throws UiInvalidScheduleException {
        try {
            // toUIWOJob converts the manager's result, not the request, so the returned object
            // carries the ids and the active state the back end assigned.
            return toUIWOJob(woJobManager.save(toWOJob(uiWOJob)));
        } catch (InvalidScheduleException e) {
            // Only a rejected schedule is mapped. The reason key "errInvalidSchedule" carries the
            // back-end message, and any other exception reaches the caller unchanged.
            throw new UiInvalidScheduleException("errInvalidSchedule", e.getMessage());
        }
    }

    /**
     * The active state is not carried: the back end decides it on save.
     */
    private WOJob toWOJob(UIWOJob uiWOJob) {
        Job job = new Job();
        job.setName(uiWOJob.getName());
        job.setAssociatedEntityType(uiWOJob.getAssociatedEntityType());
        // Sorted, so the list shows the ids in order.
        job.setAssociatedEntityIds(new TreeSet<Long>(uiWOJob.getAssociatedEntities()));
        ScheduleInfo scheduleInfo = uiWOJob.getScheduleInfo();
        // The enum name is stored as text and read back with valueOf in toScheduleInfo. A null
        // schedule info or schedule type throws NullPointerException here.
        job.setScheduleType(scheduleInfo.getScheduleType().name());
        job.setCronExpression(scheduleInfo.getCronExpression());
        job.setNumberOfDays(scheduleInfo.getNumberOfDays());
        job.setMetadataField(scheduleInfo.getMetadataField());

        WOJob woJob = new WOJob();
        // A null id makes the manager create a new job, and an existing id makes it update that
        // job.
        woJob.setId(uiWOJob.getId());
        woJob.setJob(job);
        woJob.setTemplateName(uiWOJob.getTemplateName());
        woJob.setPriority(uiWOJob.getPriority());
        woJob.setMappingParams(new HashMap<String, String>(uiWOJob.getWoMappingParams()));
        return woJob;
    }

    private UIWOJob toUIWOJob(WOJob woJob) {
        Job job = woJob.getJob();
        UIWOJob uiWOJob = new UIWOJob();
        uiWOJob.setId(woJob.getId());
        uiWOJob.setJobId(job.getId());
        uiWOJob.setName(job.getName());
        uiWOJob.setActive(job.isActive());
        uiWOJob.setAssociatedEntityType(job.getAssociatedEntityType());
        // The collections are copied into new HashSet and HashMap instances, so changes to the
        // returned object do not reach the entity's own collections.
        uiWOJob.setAssociatedEntities(new HashSet<Long>(job.getAssociatedEntityIds()));
        uiWOJob.setScheduleInfo(toScheduleInfo(job));
        uiWOJob.setTemplateName(woJob.getTemplateName());
        uiWOJob.setPriority(woJob.getPriority());
        uiWOJob.setWoMappingParams(new HashMap<String, String>(woJob.getMappingParams()));
        return uiWOJob;
    }

    private ScheduleInfo toScheduleInfo(Job job) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        // valueOf throws IllegalArgumentException for stored text that matches no ScheduleType
        // constant, and NullPointerException for null.
        scheduleInfo.setScheduleType(ScheduleType.valueOf(job.getScheduleType()));
        scheduleInfo.setCronExpression(job.getCronExpression());
        scheduleInfo.setNumberOfDays(job.getNumberOfDays());
        scheduleInfo.setMetadataField(job.getMetadataField());
        return scheduleInfo;
    }
}
