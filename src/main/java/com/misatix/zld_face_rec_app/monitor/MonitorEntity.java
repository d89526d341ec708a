/*
 * Holds one memory and GC sample. PerformanceMonitor fills it and writes it to the monitor file as
 * one JSON line, reads it back from that file, and the adapter displays it. Each field has a
 * getter and setter pair, through which the sampler fills it and fastjson maps it to and from
 * JSON.
 */
package com.misatix.zld_face_rec_app.monitor;

/**
 * 监控数据实体类
 */

class MonitorEntity {
    /**
     * Set in the form yyyy-MM-dd HH:mm:ss when sampled. The adapter relies on the space between
     * the date and the time.
     */
    private String recordTime;
    /**
     * Proportional set size as returned by Debug.getPss, in kilobytes. The adapter divides it by
     * 1024 for display.
     */
    private long pss;
    /**
     * Heap bytes in use: Runtime totalMemory minus freeMemory at the moment of the sample.
     */
    private long usedMemory;
    /**
     * Runtime maxMemory in bytes, which is the divisor for proportion.
     */
    private long  maxSize;
    private long  totalMemory;
    /**
     * used / max rounded half up to two places, so 0.390625 is stored as 0.39.
     */
    private float proportion;
    private int gcAllocCount;
    private int gcAllocSize;
    private int gcGlobalGcInvocationCount;
    /**
     * Stays 0 in a new entity when the runtime statistic is not read, as on releases before
     * Android M.
     */
    private long gcTime;
    private int blockingGCCount;
    private long blockingGCTime;

    /**
     * 获取GC Blocking总耗时(ms)
     * @return
     */
    public long getBlockingGCTime() {
        return blockingGCTime;
    }

    public void setBlockingGCTime(long blockingGCTime) {
        this.blockingGCTime = blockingGCTime;
    }

    /**
     * 获取GC Blocking次数
     * @return
     */
    public int getBlockingGCCount() {
        return blockingGCCount;
    }

    public void setBlockingGCCount(int blockingGCCount) {
        this.blockingGCCount = blockingGCCount;
    }

    /**
     * 获取gc总耗时(ms),运行时完成gc所用的总毫秒数
     * @return
     */
    public long getGcTime() {
        return gcTime;
    }

    public void setGcTime(long gcTime) {
        this.gcTime = gcTime;
    }

    /**
     * 获取运行时从系统中分配的对象数
     * @return
     */
    public int getGcAllocCount() {
        return gcAllocCount;
    }

    public void setGcAllocCount(int gcAllocCount) {
        this.gcAllocCount = gcAllocCount;
    }

    /**
     * 返回运行时为从系统中分配的对象所分配的字节总数
     * @return
     */
    public int getGcAllocSize() {
        return gcAllocSize;
    }

    public void setGcAllocSize(int gcAllocSize) {
        this.gcAllocSize = gcAllocSize;
    }

    /**
     * 返回运行时完成的gc次数
     * @return
     */
    public int getGcGlobalGcInvocationCount() {
        return gcGlobalGcInvocationCount;
    }

    public void setGcGlobalGcInvocationCount(int gcGlobalGcInvocationCount) {
        this.gcGlobalGcInvocationCount = gcGlobalGcInvocationCount;
    }

    /**
     * 获取已用内存占最大内存的比例,保留两位小数 85%=(float)0.85
     * @return
     */
    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    /**
     * 获取虚拟机当前已分配的内存总量
     * @return
     */
    public long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    /**
     * 获取最大内存
     * @return
     */
    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public long getUsedMemory() {
        return usedMemory;
    }

    public void setUsedMemory(long usedMemory) {
        this.usedMemory = usedMemory;
    }

    public long getPss() {
        return pss;
    }

    public void setPss(long pss) {
        this.pss = pss;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
