/*
 * Builds the rows of a search result list: each SearchListEntity pairs an ItemType with a display
 * title and, for result rows, the ResultsBean it came from. The constructor is private, so rows
 * come only from the static factories or clone. Result factories copy the bean's name, or its
 * vehicle__number for WEIGHT and INSPECT, into the title and keep the bean as originData. The
 * title, MORE_ and NOTHING factories set fixed text and leave originData null. Because originData
 * is typed Object, a caller must cast it back to SearchCommonEntity.ResultsBean for result rows,
 * and the item type shows which rows have one.
 */
package com.misatix.zld_face_rec_app.model.searchlayout;

import java.io.Serializable;

/**
 * 搜索列表的实体类
 */

public class SearchListEntity implements Serializable {

    /**
     * Fixed stream version id; changing 42L makes instances written before the change fail to
     * deserialize. Serializing a row succeeds only if the title and originData objects it holds
     * are themselves serializable, otherwise a NotSerializableException is thrown.
     */
    static final long serialVersionUID = 42L;

    /**
     * 数据类型
     */
    private ItemType itemType;

    /**
     * 显示的标题
     */
    private CharSequence title;


    /**
     * 保存原始数据
     */
    private Object originData;

    /**
     * Section header row: the String is stored as a CharSequence title, and originData stays null.
     */
    public static SearchListEntity createTitleEntity(String title){
        SearchListEntity entity= new SearchListEntity();
        entity.setItemType(ItemType.TYPE_TITLE);
        entity.setTitle(title);
        return entity;
    }

    /**
     * A null worker throws NullPointerException at getName, and the same holds for every result
     * factory below. The bean itself is stored rather than a copy, so later changes to it show
     * through getOriginData.
     */
    public static SearchListEntity createWorkerEntity(SearchCommonEntity.ResultsBean worker){
        SearchListEntity worker_entity=new SearchListEntity();
        worker_entity.setItemType(ItemType.WORKER);
        worker_entity.setTitle(worker.getName());
        worker_entity.setOriginData(worker);
        return worker_entity;
    }


    public static SearchListEntity createEmployeeEntity(SearchCommonEntity.ResultsBean employee){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.EMPLOYEE);
        entity.setTitle(employee.getName());
        entity.setOriginData(employee);
        return entity;
    }

    public static SearchListEntity createTeamEntity(SearchCommonEntity.ResultsBean team){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.TEAM);
        entity.setTitle(team.getName());
        entity.setOriginData(team);
        return entity;
    }

    public static SearchListEntity createAttendCardEntity(SearchCommonEntity.ResultsBean attend_card){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.ATTEND_CARD);
        entity.setTitle(attend_card.getName());
        entity.setOriginData(attend_card);
        return entity;
    }

    public static SearchListEntity createLocationCardEntity( SearchCommonEntity.ResultsBean location_card){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.LOCATION_CARD);
        entity.setTitle(location_card.getName());
        entity.setOriginData(location_card);
        return entity;
    }

    public static SearchListEntity createGoodsEntity(SearchCommonEntity.ResultsBean goods){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.GOODS);
        entity.setTitle(goods.getName());
        entity.setOriginData(goods);
        return entity;
    }

    public static SearchListEntity createSupplierEntity(SearchCommonEntity.ResultsBean supplier) {
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.SUPPLIER);
        entity.setTitle(supplier.getName());
        entity.setOriginData(supplier);
        return entity;
    }

    public static SearchListEntity createCarEntity(SearchCommonEntity.ResultsBean car) {
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.CAR);
        entity.setTitle(car.getName());
        entity.setOriginData(car);
        return entity;
    }

    /**
     * Unlike the name-based factories, this one takes the title from getVehicle__number, while the
     * parameter is still stored as originData.
     */
    public static SearchListEntity createWeightEntity(SearchCommonEntity.ResultsBean car) {
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.WEIGHT);
        entity.setTitle(car.getVehicle__number());
        entity.setOriginData(car);
        return entity;
    }

    /**
     * Uses the same title source as createWeightEntity; only the INSPECT item type differs.
     */
    public static SearchListEntity createInspectEntity(SearchCommonEntity.ResultsBean car) {
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.INSPECT);
        entity.setTitle(car.getVehicle__number());
        entity.setOriginData(car);
        return entity;
    }

    /**
     * Trailing row for the worker group with a fixed label and no originData, so a handler must
     * not cast its origin data.
     */
    public static SearchListEntity createMoreWorkerEntity(){
        SearchListEntity worker_entity=new SearchListEntity();
        worker_entity.setItemType(ItemType.MORE_WORKER);
        worker_entity.setTitle("更多工人");
        return worker_entity;
    }


    public static SearchListEntity createMorEmployeeEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_EMPLOYEE);
        entity.setTitle("更多职员");
        return entity;
    }


    public static SearchListEntity createMoreTeamEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_TEAM);
        entity.setTitle("更多班组");
        return entity;
    }

    public static SearchListEntity createMoreAttendCardEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_ATTEND);
        entity.setTitle("更多考勤卡");
        return entity;
    }


    public static SearchListEntity createMoreLocationCardEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_LOCATION);
        entity.setTitle("更多定位卡");
        return entity;
    }

    public static SearchListEntity createMoreGoodsEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_GOODS);
        entity.setTitle("更多物料");
        return entity;
    }

    public static SearchListEntity createMoreSupplierEntity() {
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_SUPPLIER);
        entity.setTitle("更多供应商");
        return entity;
    }

    public static SearchListEntity createMoreCarEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_CAR);
        entity.setTitle("更多车辆");
        return entity;
    }

    /**
     * Uses the same label text as createMoreCarEntity, so only MORE_WEIGHT versus MORE_CAR tells
     * the two rows apart.
     */
    public static SearchListEntity createMoreWeightEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_WEIGHT);
        entity.setTitle("更多车辆");
        return entity;
    }

    public static SearchListEntity createMoreInspectEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.MORE_INSEPECT);
        entity.setTitle("更多编号");
        return entity;
    }

    /**
     * Row whose fixed label reports that nothing matched; it has no originData.
     */
    public static SearchListEntity createNothingEntity(){
        SearchListEntity entity=new SearchListEntity();
        entity.setItemType(ItemType.NOTHING);
        entity.setTitle("无匹配结果");
        return entity;
    }

    /**
     * Shallow copy: the new row gets the same title and originData references, so both rows share
     * one ResultsBean. A null entity throws NullPointerException.
     */
    public static SearchListEntity clone(SearchListEntity entity){
        SearchListEntity newEntity=new SearchListEntity();
        newEntity.setTitle(entity.getTitle());
        newEntity.setOriginData(entity.getOriginData());
        newEntity.setItemType(entity.getItemType());
        return newEntity;
    }

    /**
     * Private so that every row starts from a factory or clone, though the public setters can
     * still change a row afterwards.
     */
    private SearchListEntity(){

    }

    /**
     * Row kinds are TYPE_TITLE, one kind per result type, a MORE_ kind for each of those types,
     * NOTHING and WEIGHT_ALL. Ordinal values follow this declaration order, so inserting a
     * constant shifts every later ordinal.
     */
    public enum ItemType {
        TYPE_TITLE, WORKER, EMPLOYEE, TEAM, ATTEND_CARD, LOCATION_CARD,GOODS,SUPPLIER,CAR,WEIGHT,INSPECT,
        MORE_WORKER, MORE_EMPLOYEE, MORE_ATTEND, MORE_LOCATION,MORE_TEAM,MORE_GOODS,MORE_SUPPLIER,MORE_CAR,MORE_WEIGHT,MORE_INSEPECT,NOTHING,WEIGHT_ALL
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Null for title, MORE_ and NOTHING rows; for result rows it is the ResultsBean passed to the
     * factory.
     */
    public Object getOriginData() {
        return originData;
    }

    /**
     * Accepts any object, so the stored type need not match the row's ItemType.
     */
    public void setOriginData(Object originData) {
        this.originData = originData;
    }

}
