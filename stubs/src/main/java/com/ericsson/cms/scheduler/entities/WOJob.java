/*
 * Stand-in for the scheduler's work-order job entity: what a run of its job builds a work order
 * from.
 */
package com.ericsson.cms.scheduler.entities;

import java.util.Map;

public class WOJob {

    private Long id;
    private Job job;
    private String templateName;
    private String priority;
    private Map<String, String> mappingParams;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Map<String, String> getMappingParams() {
        return mappingParams;
    }

    public void setMappingParams(Map<String, String> mappingParams) {
        this.mappingParams = mappingParams;
    }
}
