/*
 * Builds the parameter maps the app sends to its server, one public method per server operation.
 * Each method creates a fresh RequestParams, sets a business number that selects the operation,
 * and fills in the caller's arguments plus values read from two EncryptedPrefs stores. It then
 * returns the HashMap that RequestParams builds. The "mc_config" store supplies pfOrgId and
 * black_box; the "userInfo" store supplies user_no, mobile, userName and idNo. Those stores are
 * read again on every call, so one factory instance keeps reflecting later writes. Two private
 * helpers hold the shared password-request layouts, and several public methods forward to them
 * with a fixed actionType.
 */
package com.wellebex.mobile.daxd.constant;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.modle.InfoPrefect;
import com.wellebex.mobile.daxd.bean.param.LeagueParam;
import com.wellebex.mobile.daxd.bean.param.LoanParam;
import com.wellebex.mobile.daxd.bean.param.PagerParam;
import com.wellebex.mobile.daxd.bean.param.PersonalInfoParam;
import com.wellebex.mobile.daxd.bean.param.RelationInfoParam;
import com.wellebex.mobile.daxd.bean.param.WorkInfoParam;
import com.wellebex.mobile.daxd.bean.request.LoanApplyRequest;
import com.wellebex.mobile.daxd.utils.RequestParams;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 此类负责接口请求参数的封装工作
 */
public class RequestFactory {
	/**
	 * Set once in the constructor by joining UrlConfig.baseUrl and UrlConfig.apiPath with nothing
	 * in between, so any separating slash must already be part of one of those two values.
	 */
	public String baseUrl;
	
	/**
	 * Kept so that the two stores can be opened in the constructor and so that every builder can
	 * pass it to RequestParams.buildLoggedParams when it produces its map.
	 */
	private Context context;
	/**
	 * Opened on the "userInfo" file; builders read user_no for userId, mobile for the account's
	 * current number, and userName and idNo for the identity fields on bank requests.
	 */
	private EncryptedPrefs userInfoStore = null;
	/**
	 * Opened on the "mc_config" file; builders read pfOrgId for almost every request, and the two
	 * loan-apply builders also read black_box.
	 */
	private EncryptedPrefs configStore = null;
	
	public RequestFactory(Context context) {
		this.context = context;
		// On a new instance both store fields start out null, so both stores are opened here and
		// each factory instance holds its own pair.
		if (userInfoStore == null) {
			userInfoStore = new EncryptedPrefs(this.context, "userInfo");
		}
		if (configStore == null) {
			configStore = new EncryptedPrefs(this.context, "mc_config");
		}
		// Computed only once, so a later change to UrlConfig does not reach a factory that already
		// exists.
		baseUrl = UrlConfig.baseUrl + UrlConfig.apiPath;
	}

	
	/**
	 * 修改登陆密码/修改交易密码
	 */
	private HashMap<String, String> buildPasswordRequest(Integer actionType,
			String userAccount, String oldPassword, String newPassword,
			String tattedId, String tattedCode) {
		// Shared layout for business number 4001007. buildMobileCodeRequest passes actionType 0,
		// buildPasswordResetCodeRequest passes 1 and buildPasswordVerifyRequest passes 2. The
		// other arguments are copied into their keys unchanged.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001007");
		// pfOrgId is added only when the stored value is non-empty; TextUtils.isEmpty treats both
		// null and "" as empty, so the key is left out rather than sent blank. Almost every
		// builder below repeats this guard and reads the store twice per call.
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		// The user number is read from the store each time the method is called, not cached, so
		// requests built after a login or account switch carry the current user.
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("actionType", actionType);
		rp.putParam("oldPassword", oldPassword);
		rp.putParam("newPassword", newPassword);
		// The one userAccount argument is written under both the userAccount and the mobile keys,
		// so those two always carry the same value in this layout.
		rp.putParam("userAccount", userAccount);
		rp.putParam("mobile", userAccount);
		rp.putParam("tattedId", tattedId);
		rp.putParam("tattedCode", tattedCode);
		// Finishes the map through buildLoggedParams with the stored context. Only buildHexRequest
		// finishes through buildJsonParams instead.
		return rp.buildLoggedParams(context);
	}

	/**
	 * 修改密码（按手机号）
	 * 
	 * @param actionType
	 * @param oldPassword
	 * @param newPassword
	 * @param mobile
	 * @param tattedId
	 * @param tattedCode
	 */
	private HashMap<String, String> buildResetPasswordRequest(Integer actionType,
			String oldPassword, String newPassword, String mobile,
			String tattedId, String tattedCode) {
		// Shared layout for business number 4001016. It takes the phone number as its own argument
		// and sends no userAccount key. buildBankBindCodeRequest passes actionType 0,
		// buildPasswordVerifyCodeRequest passes 1 and buildPasswordResetRequest passes 2, and
		// every one of them supplies the stored mobile.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001016");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("actionType", actionType);
		rp.putParam("oldPassword", oldPassword);
		rp.putParam("newPassword", newPassword);
		rp.putParam("mobile", mobile);
		rp.putParam("tattedId", tattedId);
		rp.putParam("tattedCode", tattedCode);
		return rp.buildLoggedParams(context);
	}
	
	/**
	 * 通过银行ID获取银行信息
	 * 
	 * @param bankCardId
	 */
	public HashMap<String, String> buildBankCardRequest(String bankCardId) {
		// Looks up a single bank card by its id, scoped to the stored user and, when it is set, to
		// pfOrgId.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001013");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("bankCardId", bankCardId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取验证码图片的Request
	 */
	public HashMap<String, String> buildHexRequest(String hexString) {
		// Unlike every other builder here, this one adds no pfOrgId and no userId and does not use
		// the context, because buildJsonParams is called with no arguments. It therefore depends
		// on neither store.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("MVC2501010");
		rp.putParam("hexString", hexString);
		return rp.buildJsonParams();
	}

	/**
	 * 获取用户信息的Request
	 */
	public HashMap<String, String> buildUserInfoRequest() {
		// Carries nothing beyond the organisation and the stored user number; the operation is
		// chosen entirely by the business number.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4002014");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取我的点餐订单的Request
	 */
	public HashMap<String, String> buildOrderListRequest(int page) {
		// The caller controls only the page; the page size is fixed at 20 here.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA3001009");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("page", page);
		rp.putParam("pageSize", 20);
		// productId is always sent, as an empty string, rather than being left out of the map.
		rp.putParam("productId", "");
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取幸运儿(特惠)的Request
	 */
	public HashMap<String, String> buildPagedRequest(int page, int rows) {
		// Sends neither pfOrgId nor userId; both page and rows come from the caller.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("5001007");
		rp.putParam("page", page);
		rp.putParam("rows", rows);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取我的信贷申请列表的Request
	 */
	public HashMap<String, String> buildStatusListRequest(int page,
			String productType) {
		// Here pfOrgId is added before the business number is set. The same is true of several
		// builders below.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4001020");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("page", page);
		// The productType argument is sent under the key status, and only when it is non-empty.
		// With null or "" the key is absent. rows is always 20.
		if (!TextUtils.isEmpty(productType)) {
			rp.putParam("status", productType);
		}
		rp.putParam("rows", 20);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 
	 * 单次产品状态查询列表（查询所有）
	 */
	public HashMap<String, String> buildQueryListRequest(int page,
			String queryStatus, String productId) {
		// Each filter is optional on its own. For example, buildQueryListRequest(2, "", "P1")
		// sends page 2, productId P1 and rows 20, with no queryStatus key. Passing null for both
		// filters leaves only the user, page and rows.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4002067");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("page", page);
		if (!TextUtils.isEmpty(queryStatus)) {
			rp.putParam("queryStatus", queryStatus);
		}
		if (!TextUtils.isEmpty(productId)) {
			rp.putParam("productId", productId);
		}
		rp.putParam("rows", 20);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 提交完善资料信息的Request
	 */
	public HashMap<String, String> buildMarriageInfoRequest(InfoPrefect info) {
		// Copies all eight InfoPrefect fields without any null checks, so info itself must not be
		// null, or a NullPointerException is thrown before the map is built.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOA4002083");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("marriageStatus", info.getMarriageStatus());
		rp.putParam("workUnit", info.getWorkUnit());
		rp.putParam("relationName", info.getRelationName());
		rp.putParam("relationPhone", info.getRelationPhone());
		rp.putParam("provinceCode", info.getProvinceCode());
		rp.putParam("cityCode", info.getCityCode());
		rp.putParam("districtCode", info.getDistrictCode());
		rp.putParam("recentlyAddress", info.getRecentlyAddress());
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取圈子列表的Request
	 */
	public HashMap<String, String> buildLeagueListRequest(LeagueParam leagueParam) {
		// Sends no userId. All seven LeagueParam fields are copied unconditionally, so leagueParam
		// must not be null.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4003008");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("page", leagueParam.getPage());
		rp.putParam("rows", leagueParam.getRows());
		rp.putParam("leagueType", leagueParam.getLeagueType());
		rp.putParam("cityArea", leagueParam.getCityArea());
		rp.putParam("districtArea", leagueParam.getDistrictArea());
		rp.putParam("tradeSort", leagueParam.getTradeSort());
		rp.putParam("userName", leagueParam.getUserName());
		return rp.buildLoggedParams(context);
	}
	
	/**
	 * 查询用户授信列表V2
	 * 
	 * @param loanParam
	 */
	public HashMap<String, String> buildLoanListRequest(LoanParam loanParam) {
		// Product, page and rows all come from the LoanParam, and the user comes from the store.
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			params.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		params.setBusiNo("LOBDA4006001");
		params.putParam("userId", userInfoStore.getString("user_no"));
		params.putParam("productId", loanParam.getProductId());
		params.putParam("page", loanParam.getPage());
		params.putParam("rows", loanParam.getRows());
		return params.buildLoggedParams(context);
	}
	
	/**
	 * 问题列表的Request
	 */
	public HashMap<String, String> buildQuestionListRequest(PagerParam pagerParam) {
		// questionType is fixed to the string "0"; paging comes from the PagerParam.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("5004004");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("questionType", "0");
		rp.putParam("page", pagerParam.getPage());
		rp.putParam("rows", pagerParam.getRows());
		return rp.buildLoggedParams(context);
	}
	
	/**
	 * 保存个人信息
	 * @param personalInfoParam
	 */
	public HashMap<String, String> buildPersonalInfoRequest(PersonalInfoParam personalInfoParam) {
		// Saves personal details as a partial update. isFinish is always sent, while each optional
		// field is added only when its getter returns non-null, so one screen can send just the
		// fields it collected.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4002055");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("isFinish", personalInfoParam.getIsFinish());
		
		if(personalInfoParam.getUserName() != null){
			rp.putParam("userName", personalInfoParam.getUserName());
		}
		
		if(personalInfoParam.getUserType() != null){
			rp.putParam("userType", personalInfoParam.getUserType());
		}
		
		if(personalInfoParam.getSexType() != null){
			rp.putParam("sexType", personalInfoParam.getSexType());
		}
		
		// idKind is fixed to 0 and appears only together with idNo. When idNo is null, neither key
		// is present.
		if(personalInfoParam.getIdNo() != null){
			rp.putParam("idKind", 0);
			rp.putParam("idNo", personalInfoParam.getIdNo());
		}
		
		if(personalInfoParam.getMarriageStatus() != null){
			rp.putParam("marriageStatus", personalInfoParam.getMarriageStatus());
		}
		
		// The province code decides for all three codes. Once the province is non-null, cityCode
		// and districtCode are sent as well, even if they are null themselves.
		if(personalInfoParam.getProvinceCode() != null){
			rp.putParam("provinceCode", personalInfoParam.getProvinceCode());
			rp.putParam("cityCode", personalInfoParam.getCityCode());
			rp.putParam("districtCode", personalInfoParam.getDistrictCode());
		}
		
		if(personalInfoParam.getRecentlyAddress() != null){
			rp.putParam("recentlyAddress", personalInfoParam.getRecentlyAddress());
		}
		
		// Relation fields are sent only when isMarriage() is true. Inside this block relationId is
		// always added, and relationType is fixed to 9 whatever the other relation fields hold.
		if(personalInfoParam.isMarriage()){
			
			if(personalInfoParam.getRelationName() != null){
				rp.putParam("relationName", personalInfoParam.getRelationName());
			}
			rp.putParam("relationId", personalInfoParam.getRelationId());
			if(personalInfoParam.getRelationIdNo() != null){
				// relationIdKind is fixed to 0 and is paired with relationIdNo the same way idKind
				// is paired with idNo above.
				rp.putParam("relationIdKind", 0);
				rp.putParam("relationIdNo", personalInfoParam.getRelationIdNo());
			}
			
			if(personalInfoParam.getRelationTelPhone() != null){
				rp.putParam("relationTelPhone", personalInfoParam.getRelationTelPhone());
			}
			rp.putParam("relationType", 9);
			
			// The same gating as the applicant's address: a non-null relation province also brings
			// the relation city and district codes, whatever their values.
			if(personalInfoParam.getRelationProvinceCode() != null){
				rp.putParam("relationProvinceCode", personalInfoParam.getRelationProvinceCode());
				rp.putParam("relationCityCode", personalInfoParam.getRelationCityCode());
				rp.putParam("relationDistrictCode", personalInfoParam.getRelationDistrictCode());
			}
			
			if(personalInfoParam.getRelationAddress() != null){
				rp.putParam("relationAddress", personalInfoParam.getRelationAddress());
			}
		}
		
		return rp.buildLoggedParams(context);
	}
	
	/**
	 * 保存亲属关系的信息
	 * @param relationInfoParam
	 */
	public HashMap<String, String> buildRelationInfoRequest(RelationInfoParam relationInfoParam) {
		// Each of the eight relation fields is sent only when non-null, so contact 1 and contact 2
		// can be saved separately. isFinish is always sent, last.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4002057");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		
		rp.putParam("userId", userInfoStore.getString("user_no"));
		if(relationInfoParam.getRelationId1() != null){
			rp.putParam("relationId1", relationInfoParam.getRelationId1());
		}
		if(relationInfoParam.getRelationId2() != null){
			rp.putParam("relationId2", relationInfoParam.getRelationId2());
		}
		if(relationInfoParam.getRelationName1() != null){
			rp.putParam("relationName1", relationInfoParam.getRelationName1());
		}
		if(relationInfoParam.getRelationPhone1() != null){
			rp.putParam("relationPhone1", relationInfoParam.getRelationPhone1());
		}
		if(relationInfoParam.getRelationType1() != null){
			rp.putParam("relationType1", relationInfoParam.getRelationType1());
		}
		if(relationInfoParam.getRelationName2() != null){
			rp.putParam("relationName2", relationInfoParam.getRelationName2());
		}
		if(relationInfoParam.getRelationPhone2() != null){
			rp.putParam("relationPhone2", relationInfoParam.getRelationPhone2());
		}
		if(relationInfoParam.getRelationType2() != null){
			rp.putParam("relationType2", relationInfoParam.getRelationType2());
		}
		
		rp.putParam("isFinish", relationInfoParam.getIsFinish());
		return rp.buildLoggedParams(context);
	}
	
	/**
	 * 保存工作单位的信息
	 * @param workInfoParam
	 */
	public HashMap<String, String> buildWorkInfoRequest(WorkInfoParam workInfoParam) {
		// isFinish is always sent. Unlike buildPersonalInfoRequest, each address code here is
		// checked separately, so a null city does not block a non-null district.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4002056");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("isFinish", workInfoParam.getIsFinish());
		if(workInfoParam.getWorkUnit() != null){
			rp.putParam("workUnit", workInfoParam.getWorkUnit());
		}
		if(workInfoParam.getWorkPhone() != null){
			rp.putParam("workPhone", workInfoParam.getWorkPhone());
		}
		if(workInfoParam.getWorkProvinceCode() != null){
			rp.putParam("workProvinceCode", workInfoParam.getWorkProvinceCode());
		}
		if(workInfoParam.getWorkCityCode() != null){
			rp.putParam("workCityCode", workInfoParam.getWorkCityCode());
		}
		if(workInfoParam.getWorkDistrictCode() != null){
			rp.putParam("workDistrictCode", workInfoParam.getWorkDistrictCode());
		}
		if(workInfoParam.getWorkAddress() != null){
			rp.putParam("workAddress", workInfoParam.getWorkAddress());
		}
		return rp.buildLoggedParams(context);
	}

	/**
	 * 授信申请
	 * 
	 * @param loanApplyRequest
	 */
	public HashMap<String, String> buildLoanApplyRequest(LoanApplyRequest loanApplyRequest) {
		// Uses the keys termNum, termUnit and applyAmount. buildLoanApplyV2Request reads the same
		// LoanApplyRequest getters but sends them as loanterm, loantermType and loanAmount.
		// piecesChannel is fixed to "0".
		RequestParams params = new RequestParams();
		params.setBusiNo("LOBDA3001001");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			params.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		params.putParam("userId", userInfoStore.getString("user_no"));
		params.putParam("productId", loanApplyRequest.getProductId());
		params.putParam("termNum", loanApplyRequest.getLoanterm());
		params.putParam("termUnit", loanApplyRequest.getLoantermType());
		params.putParam("applyAmount", loanApplyRequest.getLoanAmount());
		params.putParam("interestRate", loanApplyRequest.getInterestRate());
		params.putParam("repaymentType", loanApplyRequest.getRepaymentType());
		params.putParam("piecesChannel", "0");
		params.putParam("picURL", loanApplyRequest.getPicURL());
		// The stored black_box value is added as blackBox only when it is non-empty; otherwise the
		// key is absent.
		String black_value = configStore.getString("black_box");
		if (!TextUtils.isEmpty(black_value)) {
			params.putParam("blackBox", black_value);
		}
		return params.buildLoggedParams(context);
	}

	/**
	 * 操作引导所需信息
	 */
	public HashMap<String, String> buildParaRequest(Integer paraId) {
		// Sends the user, pfOrgId and the caller's paraId, which is an Integer passed through as
		// is.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOA1001003");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("paraId", paraId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 验证登陆密码（修改手机号）
	 */
	public HashMap<String, String> buildMobileCodeRequest(String tattedId) {
		// Forwards to buildPasswordRequest with actionType 0 and the stored mobile as the account,
		// so that number is also written under the mobile key.
		return buildPasswordRequest(0,
				userInfoStore.getString("mobile"), null, tattedId, null,
				null);
	}

	/**
	 * 根据产品信息查询圈子
	 * 
	 * @param productId
	 * @param leagueParam
	 */
	public HashMap<String, String> buildLeagueProductRequest(String productId, LeagueParam leagueParam) {
		// Sends the same seven LeagueParam fields as buildLeagueListRequest plus productId, under
		// its own business number. It sends no userId either.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4003033");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("page", leagueParam.getPage());
		rp.putParam("rows", leagueParam.getRows());
		rp.putParam("leagueType", leagueParam.getLeagueType());
		rp.putParam("cityArea", leagueParam.getCityArea());
		rp.putParam("districtArea", leagueParam.getDistrictArea());
		rp.putParam("tradeSort", leagueParam.getTradeSort());
		rp.putParam("userName", leagueParam.getUserName());
		rp.putParam("productId", productId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 检验手机号真伪
	 * 
	 * @param mobile
	 * @param checkMobileType
	 */
	public HashMap<String, String> buildMobileCheckRequest(String mobile, Integer checkMobileType) {
		// Sends no userId, so it can be built for any number, whether or not a user is stored.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("5008001");
		rp.putParam("mobile", mobile);
		rp.putParam("checkMobileType", checkMobileType);
		return rp.buildLoggedParams(context);
	}
	
	/**
	 * 商城银行卡绑定
	 * 
	 * @param num
	 * @param mobileNo
	 */
	public HashMap<String, String> buildBankBindRequest(String num, String mobileNo) {

		// The card number and the reserved mobile come from the caller. The holder's name and idNo
		// are always taken from the userInfo store, with idKind fixed to 0, so the stored identity
		// must match the card.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001011");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("bankCardNo", num);
		rp.putParam("mobile", mobileNo);
		rp.putParam("userName", userInfoStore.getString("userName"));
		rp.putParam("idKind", 0);
		rp.putParam("idNo", userInfoStore.getString("idNo"));
		return rp.buildLoggedParams(context);

	}

	/**
	 * 重设登陆密码
	 */
	public HashMap<String, String> buildPasswordResetRequest(String newPassword, String tattedId,
			String tattedCode) {
		// Forwards to buildResetPasswordRequest with actionType 2, no old password and the stored
		// mobile, so the caller supplies only the new password and the two tatted values.
		return buildResetPasswordRequest(2, null, newPassword,
				userInfoStore.getString("mobile"), tattedId, tattedCode);
	}

	/**
	 * 验证登陆密码（忘记密码）
	 */
	public HashMap<String, String> buildPasswordVerifyRequest(String userAccount,
			String newPassword, String tattedId, String tattedCode) {
		// Forwards to buildPasswordRequest with actionType 2 and a null old password. The account
		// is the caller's argument, not the stored mobile.
		return buildPasswordRequest(2, userAccount, null,
				newPassword, tattedId, tattedCode);
	}

	/**
	 * 修改账户信息之手机号
	 */
	public HashMap<String, String> buildMobileChangeRequest(String mobile, String newMobile,
			String mobileCode, String tattedId, String tattedCode) {
		// The mobile key here always holds the number from the userInfo store, never one of the
		// arguments.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001010");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("mobile", userInfoStore.getString("mobile"));
		rp.putParam("tattedId", mobile);
		rp.putParam("tattedCode", newMobile);
		rp.putParam("newMobile", mobileCode);
		rp.putParam("newTattedId", tattedId);
		rp.putParam("newTattedCode", tattedCode);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 注册
	 * 
	 * @param mobile
	 * @param password
	 * @param mobileCode
	 * @param tattedCode
	 * @param recommendMobile
	 * @param recommendCode
	 */
	public HashMap<String, String> buildRegisterRequest(String mobile, String password, String mobileCode,
			String tattedCode, String recommendMobile, String recommendCode) {
		// No userId is sent. The single password argument fills both password and passwordConfirm,
		// so the two fields always agree.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4001001");
		rp.putParam("mobile", mobile);
		rp.putParam("password", password);
		rp.putParam("passwordConfirm", password);
		rp.putParam("tattedId", mobileCode);
		rp.putParam("tattedCode", tattedCode);
		rp.putParam("recommendMobile", recommendMobile);
		rp.putParam("recommendCode", recommendCode);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 提交借款申请
	 * 
	 * @param orgId
	 * @param productId
	 * @param revOrderId
	 * @param money
	 * @param term
	 * @param repaymentType
	 * @param password
	 * @param creditType
	 * @param productType
	 */
	public HashMap<String, String> buildLoanSubmitRequest(String orgId, String productId,
			String revOrderId, String money, String term, String repaymentType, String password,
			String creditType, String productType) {
		// The repayment type goes under the key repayment_type, with an underscore, and
		// loanPurpose is fixed to "1".
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("2033008");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("productId", productId);
		rp.putParam("orgId", orgId);
		// An empty or null revOrderId is replaced by the string "-1". For example, a call with
		// revOrderId "" sends revOrderId "-1", while "R9" is sent unchanged.
		if (TextUtils.isEmpty(revOrderId)) {
			rp.putParam("revOrderId", "-1");
		} else {
			rp.putParam("revOrderId", revOrderId);
		}
		rp.putParam("money", money);
		rp.putParam("term", term);
		rp.putParam("repayment_type", repaymentType);
		rp.putParam("loanPurpose", "1");
		rp.putParam("password", password);
		rp.putParam("creditType", creditType);
		rp.putParam("productType", productType);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 提交还款申请
	 * 
	 * @param receiptId
	 * @param withholdingFlg
	 * @param tradePassword
	 * @param repayAmount
	 */
	public HashMap<String, String> buildRepaymentRequest(String receiptId, String withholdingFlg,
			String tradePassword, BigDecimal repayAmount) {
		// repayAmount is passed on as a BigDecimal, not converted to text here. How it is written
		// into the map is decided by RequestParams.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002015");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("receiptId", receiptId);
		rp.putParam("tradePwd", withholdingFlg);
		rp.putParam("earlyStatus", tradePassword);
		rp.putParam("repaymentAmount", repayAmount);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 申请借款
	 * 
	 * @param orgId
	 * @param productId
	 * @param revOrderId
	 * @param money
	 * @param term
	 */
	public HashMap<String, String> buildLoanOrderRequest(String orgId,
			String productId, String revOrderId, BigDecimal money, String term) {
		// Here an empty revOrderId becomes the integer -1, whereas buildLoanSubmitRequest uses the
		// string "-1". money is a BigDecimal and loanPurpose is fixed to "1".
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA3040015");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("orgId", orgId);
		rp.putParam("productId", productId);
		if (TextUtils.isEmpty(revOrderId)) {
			rp.putParam("revOrderId", -1);
		} else {
			rp.putParam("revOrderId", revOrderId);
		}
		rp.putParam("money", money);
		rp.putParam("term", term);
		rp.putParam("loanPurpose", "1");
		return rp.buildLoggedParams(context);
	}

	/**
	 * 查询授信信息列表V2
	 */
	public HashMap<String, String> buildUserCreditRequest() {
		// Uses the same business number as buildUserDetailRequest. The difference is that this one
		// takes userId from the store and that one from its argument.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4002005");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		return rp.buildLoggedParams(context);
	}

	/**
	 * 查询用户借款列表V2
	 */
	public HashMap<String, String> buildLoanRecordRequest(Object page) {
		// page is a page number, or the repay screens' receiptId (asks for that loan's CurrentPayment).
		RequestParams rp = new RequestParams();
		// Whatever object is given as page is passed through unchanged, and pageSize is fixed to
		// 20.
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA3040013");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("page", page);
		rp.putParam("pageSize", 20);
		return rp.buildLoggedParams(context);
	}

	public HashMap<String, String> buildLoanRecordPagedRequest(int page, int size) {
		// Same shape as buildLoanRecordRequest, but with its own business number and a
		// caller-chosen page size instead of the fixed 20.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA3040016");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("page", page);
		rp.putParam("pageSize", size);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 信贷申请V2
	 * 
	 * @param loanApplyRequest
	 */
	public HashMap<String, String> buildLoanApplyV2Request(LoanApplyRequest loanApplyRequest) {
		// Product, term, amount, rate, repayment type, purposeRemark and picURL are always sent.
		// loanPurpose is sent as the purpose object's getValue() only when a purpose is set, which
		// avoids a NullPointerException on a missing purpose.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA3040012");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("productId", loanApplyRequest.getProductId());
		rp.putParam("loanterm", loanApplyRequest.getLoanterm());
		rp.putParam("loantermType", loanApplyRequest.getLoantermType());
		rp.putParam("loanAmount", loanApplyRequest.getLoanAmount());
		rp.putParam("interestRate", loanApplyRequest.getInterestRate());
		rp.putParam("repaymentType", loanApplyRequest.getRepaymentType());
		if (loanApplyRequest.getLoanPurpose() != null) {
			rp.putParam("loanPurpose", loanApplyRequest.getLoanPurpose().getValue());
		}
		rp.putParam("purposeRemark", loanApplyRequest.getPurposeRemark());
		rp.putParam("picURL", loanApplyRequest.getPicURL());
		// The three amount fields and goodsId are each optional and appear only when non-null, so
		// a plain loan without goods sends none of them.
		if (loanApplyRequest.getDownPayment() != null) {
			rp.putParam("downPayment", loanApplyRequest.getDownPayment());
		}
		if (loanApplyRequest.getTotalAmount() != null) {
			rp.putParam("totalAmount", loanApplyRequest.getTotalAmount());
		}
		if (loanApplyRequest.getDownPaymentAmount() != null) {
			rp.putParam("downPaymentAmount", loanApplyRequest.getDownPaymentAmount());
		}
		if (loanApplyRequest.getGoodsId() != null) {
			rp.putParam("goodsId", loanApplyRequest.getGoodsId());
		}

		// Same black_box rule as buildLoanApplyRequest: it is added as blackBox only when the
		// stored value is non-empty.
		String black_value = configStore.getString("black_box");
		if (!TextUtils.isEmpty(black_value)) {
			rp.putParam("blackBox", black_value);
		}
		return rp.buildLoggedParams(context);
	}

	/**
	 * 提交联系人信息
	 * 
	 * @param contacts
	 */
	public HashMap<String, String> buildContactsRequest(String contacts) {
		// The contacts argument is sent as one string value; this method does not split or check
		// it.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOADA4012001");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("contacts", contacts);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 绑定银行卡(new)
	 * 
	 * @param feeResult
	 * @param mobileCode
	 */
	public HashMap<String, String> buildSignRequest(String feeResult, String mobileCode) {
		// payOrderId is pulled out of the feeResult JSON text with JsonUtils.getStringFromJson.
		// Name and idNo come from the store, idKind is fixed to 0 and signStatus is fixed to 1.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001012");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("payOrderId", JsonUtils.getStringFromJson(feeResult, "payOrderId"));
		rp.putParam("userName", userInfoStore.getString("userName"));
		rp.putParam("idKind", 0);
		rp.putParam("idNo", userInfoStore.getString("idNo"));
		rp.putParam("signStatus", 1);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 提交自助结清请求
	 * 
	 * @param repayApplyId
	 * @param randomCode
	 * @param tattedId
	 */
	public HashMap<String, String> buildRepayConfirmRequest(String repayApplyId, String randomCode,
			String tattedId) {
		// Sends the repay application id, the random code and tattedId, together with the stored
		// user.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002016");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("repayApplyId", repayApplyId);
		rp.putParam("randomCode", randomCode);
		rp.putParam("tattedId", tattedId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 借款申请
	 * 
	 * @param orgId
	 * @param productId
	 * @param loanAmount
	 * @param loanDatelimit
	 * @param repaymentType
	 */
	public HashMap<String, String> buildLoanCreateRequest(String orgId, String productId,
			String loanAmount, String loanDatelimit, String repaymentType) {
		// Amount, time limit and repayment type are sent as the caller's strings without any
		// parsing here.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("3106001");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("productId", productId);
		rp.putParam("orgId", orgId);
		rp.putParam("loanAmount", loanAmount);
		rp.putParam("loanDatelimit", loanDatelimit);
		rp.putParam("repaymentType", repaymentType);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取已绑定银行卡
	 */
	public HashMap<String, String> buildBankListRequest() {
		// There is no paging argument: the request always asks for page 1 with 100 rows.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4001015");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("page", 1);
		rp.putParam("rows", 100);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取我的已还记录
	 * 
	 * @param page
	 * @param rows
	 */
	public HashMap<String, String> buildRepayListRequest(int page, int rows) {
		// Both page and rows come from the caller.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002061");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("page", page);
		rp.putParam("rows", rows);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 设置交易密码
	 * 
	 * @param tradePassword
	 */
	public HashMap<String, String> buildTransPasswordRequest(String tradePassword) {
		// The tradePassword argument is sent under the key transPassword.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001017");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("transPassword", tradePassword);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 实名认证
	 * 
	 * @param userName
	 * @param idNo
	 */
	public HashMap<String, String> buildRealNameRequest(String userName, String idNo) {
		// Sends the caller's name and idNo for the stored user. Unlike the bank builders, it does
		// not read identity from the store.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001043");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("userName", userName);
		rp.putParam("idNo", idNo);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 判断是否可以授信
	 * 
	 * @param productId
	 * @param creditType
	 * @param isAutoCredit
	 */
	public HashMap<String, String> buildAutoCreditRequest(String productId, String creditType,
			String isAutoCredit) {
		// All three arguments are strings and are sent exactly as given, with no empty checks.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA4002059");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("productId", productId);
		rp.putParam("creditType", creditType);
		rp.putParam("isAutoCredit", isAutoCredit);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 判断是否可以授信新版
	 * 
	 * @param productId
	 * @param revOrderId
	 * @param loanMoney
	 * @param creditType
	 * @param repaymentType
	 */
	public HashMap<String, String> buildLoanApplyNewRequest(String productId, String revOrderId,
			String loanMoney, String creditType, String repaymentType) {
		// revOrderId is left out entirely when it is empty. Compare buildLoanSubmitRequest, which
		// sends the string "-1", and buildLoanOrderRequest, which sends the integer -1.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4002007");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("productId", productId);
		if (!TextUtils.isEmpty(revOrderId)) {
			rp.putParam("revOrderId", revOrderId);
		}
		rp.putParam("loanMoney", loanMoney);
		rp.putParam("creditType", creditType);
		rp.putParam("repaymentType", repaymentType);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 获取订单列表
	 */
	public HashMap<String, String> buildLoanOrderListRequest() {
		// Only pfOrgId and the stored user are sent; the business number selects the list.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA3040017");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		return rp.buildLoggedParams(context);

	}

	/**
	 * 查询授信信息列表V2
	 * 
	 * @param receiptId
	 */
	public HashMap<String, String> buildReceiptRequest(String receiptId) {
		// Sends the receipt id but no userId.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA3040018");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("receiptId", receiptId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 验证手机号(旧)
	 * 
	 * @param mobile
	 * @param password
	 */
	public HashMap<String, String> buildMobileBindRequest(String mobile, String password) {
		// The mobile key is filled from the userInfo store and not from the method's mobile
		// argument.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001042");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("mobile", userInfoStore.getString("mobile"));
		rp.putParam("tattedId", mobile);
		rp.putParam("tattedCode", password);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 提交人脸识别结果
	 * 
	 * @param facePicUrl
	 * @param requestId
	 * @param faceResult
	 */
	public HashMap<String, String> buildFaceResultRequest(String facePicUrl, String requestId,
			String faceResult) {
		// requestId and faceResult are each sent only when non-empty, while the user and faceUrl
		// are always sent.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOA4002082");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		if (!TextUtils.isEmpty(requestId)) {
			rp.putParam("requestId", requestId);
		}
		if (!TextUtils.isEmpty(faceResult)) {
			rp.putParam("faceResult", faceResult);
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("faceUrl", facePicUrl);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 提交身份证信息
	 */
	public HashMap<String, String> buildIdentityRequest(String address, String cardNo, String name,
			String certZPath, String certFPath) {
		// Sends the ID details read by the caller together with the URLs of the front and reverse
		// images.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOA4002081");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("idNo", cardNo);
		rp.putParam("userName", name);
		rp.putParam("address", address);
		rp.putParam("identityFrontUrl", certZPath);
		rp.putParam("identityReverseUrl", certFPath);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 关联账户
	 */
	public HashMap<String, String> buildAccountInfoRequest() {
		// Carries only pfOrgId and the stored user.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001038");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		return rp.buildLoggedParams(context);

	}

	/**
	 * 查询用户详情
	 */
	public HashMap<String, String> buildUserDetailRequest(String userId) {
		// userId comes from the argument, so the request can describe a user other than the one in
		// the store.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4002005");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userId);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 登陆
	 * 
	 * @param username
	 * @param password
	 */
	public HashMap<String, String> buildLoginRequest(String username, String password) {
		// Like buildPagedRequest, this adds neither pfOrgId nor userId, since no user is stored
		// yet before login. passwordType is fixed to 0.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("1003029");
		rp.putParam("userAccount", username);
		rp.putParam("passwordType", 0);
		rp.putParam("userPassword", password);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 借款
	 * 
	 * @param borrow_amount
	 * @param borrow_pourpose
	 * @param borrow_term
	 */
	public HashMap<String, String> buildBorrowRequest(String borrow_amount,
			String borrow_pourpose, String borrow_term) {
		// The three borrow fields are sent as the caller's strings under camel-case keys.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("3040014");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("borrowAmount", borrow_amount);
		rp.putParam("borrowPurpose", borrow_pourpose);
		rp.putParam("borrowTerm", borrow_term);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 查询还款计划
	 */
	public HashMap<String, String> buildRepayPlanRequest() {
		// Asks for the stored user's plans with no receipt filter. The overload below adds
		// receiptId.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002028");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		return rp.buildLoggedParams(context);
	}

	/**
	 * 查询单笔借款的还款计划
	 * 
	 * @param receiptId
	 */
	public HashMap<String, String> buildRepayPlanRequest(String receiptId) {
		// Same as buildRepayPlanRequest() plus the receiptId of the loan whose plan is shown.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002028");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("receiptId", receiptId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 取消申请记录
	 */
	public HashMap<String, String> buildRepayDetailRequest(String applyId) {
		// Sends only pfOrgId and the repay application id; there is no userId.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002032");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("repayApplyId", applyId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 修改登陆密码
	 */
	public HashMap<String, String> buildPasswordResetCodeRequest(String newPassword, String tattedId) {
		// Forwards to buildPasswordRequest with actionType 1 and the stored mobile as the account,
		// so that number also appears under the mobile key.
		return buildPasswordRequest(1, userInfoStore.getString("mobile"), newPassword,
				tattedId, null, null);
	}

	/**
	 * 获取客户状态信息
	 */
	public HashMap<String, String> buildPersonalStatusRequest() {
		// Carries only pfOrgId and the stored user.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001029");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取认证中心状态
	 */
	public HashMap<String, String> buildEntityRequest(String auth_center_version) {
		// Sends no userId; the single argument is the only caller-supplied value.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA4002008");
		rp.putParam("receiptId", auth_center_version);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 验证登陆密码（忘记密码）
	 */
	public HashMap<String, String> buildPasswordVerifyCodeRequest(String mobileCode, String tattedId) {
		// Forwards to buildResetPasswordRequest with actionType 1, the stored mobile and no tatted
		// values.
		return buildResetPasswordRequest(1, mobileCode, tattedId,
				userInfoStore.getString("mobile"), null, null);
	}

	/**
	 * 获取贷款状态
	 */
	public HashMap<String, String> buildLoanStatusRequest() {
		// Carries only pfOrgId and the stored user.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002058");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取信贷状态
	 * 
	 * @param receiptId
	 */
	public HashMap<String, String> buildReceiptStatusRequest(String receiptId) {
		// Fixed to page 1 with 1 row, so the request asks for a single record for the given
		// receipt.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4002013");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("receiptId", receiptId);
		rp.putParam("page", 1);
		rp.putParam("rows", 1);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 产品参数列表
	 * 
	 * @param productId
	 * @param productType
	 */
	public HashMap<String, String> buildProductTermRequest(String productId, String productType) {
		// Sends no userId; both arguments are passed through as they are.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA2001001");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("productId", productId);
		rp.putParam("loanterm", productType);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 获取授信产品的授信额度
	 */
	public HashMap<String, String> buildCreditLimitRequest() {
		// Carries only pfOrgId and the stored user.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4020001");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		return rp.buildLoggedParams(context);

	}

	/**
	 * 验证银行卡状态
	 * 
	 * @param bankNo
	 */
	public HashMap<String, String> buildBankCardCheckRequest(String bankNo) {
		// The card number goes under bankcardNo with a lowercase c, while buildBankBindRequest
		// uses bankCardNo. No userId is sent.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002054");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("bankcardNo", bankNo);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 提现申请
	 */
	public HashMap<String, String> buildReceiptUpdateRequest(String receiptId, String isReceipt) {
		// isReceipt is sent as the caller's string, unchecked.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4002068");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("receiptId", receiptId);
		rp.putParam("isReceipt", isReceipt);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 获取单条信贷消息
	 */
	public HashMap<String, String> buildReceiptDetailRequest(String receiptId) {
		// Same fixed page 1 and 1 row as buildReceiptStatusRequest, but under its own business
		// number.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4002012");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("receiptId", receiptId);
		rp.putParam("page", 1);
		rp.putParam("rows", 1);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 检验验证码（旧）
	 * 
	 * @param mobileCode
	 * @param mobile
	 */
	public HashMap<String, String> buildVerifyMobileRequest(String mobileCode, String mobile) {
		// verifyType is fixed to 1, and the mobile key is taken from the userInfo store rather
		// than from the arguments.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("5008002");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("verifyType", 1);
		rp.putParam("mobile", userInfoStore.getString("mobile"));
		rp.putParam("tattedId", mobileCode);
		rp.putParam("tattedCode", mobile);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 获取产品详情（支持商品和留言）
	 * 
	 * @param productId
	 */
	public HashMap<String, String> buildProductDetailRequest(String productId) {
		// Sends no userId; the paging is fixed at page 1 with a page size of 20.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA3004020");
		rp.putParam("productId", productId);
		rp.putParam("page", 1);
		rp.putParam("pageSize", 20);
		// Writes the JSON of the parameter object to the debug log before the map is built,
		// calling Logger.init(context) on every call. No other builder here logs in this way.
		Logger.init(context).debug(JsonUtils.toJson2(rp));
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取单个产品详细信息
	 * 
	 * @param productId
	 */
	public HashMap<String, String> buildProductInfoRequest(String productId) {
		// Sends the product id and pfOrgId, with no userId.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4013002");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("productId", productId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 查询用户对产品申请情况(LOBDA4011001)
	 * 
	 * @param productId
	 */
	public HashMap<String, String> buildProductApplyRequest(String productId) {
		// Pairs the stored user with the product, so the answer is specific to this user.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("LOBDA4011001");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("productId", productId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 根据字典ID取相关字典
	 * 
	 * @param dictId
	 */
	public HashMap<String, String> buildDictRequest(String dictId) {
		// Sends only pfOrgId and the dictionary id.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("1004003");
		rp.putParam("dictId", dictId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取产品摘要信息(产品申请)LOBDA3001010
	 */
	public HashMap<String, String> buildProductCheckRequest(String productCode) {
		// The productCode argument is sent under the key productId.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA3001010");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("productId", productCode);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 获取图片
	 */
	public HashMap<String, String> buildPicRequest(String picType) {
		// Sends only pfOrgId and the picture type string.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("5002007");
		rp.putParam("picType", picType);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 查询信贷消息列表
	 * 
	 * @param receiptId
	 */
	public HashMap<String, String> buildReceiptListRequest(String receiptId) {
		// Fixed to page 1 with 100 rows for the given receipt; there is no paging argument.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("4002069");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("receiptId", receiptId);
		rp.putParam("page", 1);
		rp.putParam("rows", 100);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取己方评论列表
	 * 
	 * @param leagueId
	 */
	public HashMap<String, String> buildLeagueDetailRequest(String leagueId) {
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002060");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		// When the stored user_no is empty, userId becomes the integer 0 instead of a string, so
		// the request can still be built with no user stored.
		rp.putParam("userId", TextUtils.isEmpty(userInfoStore.getString("user_no")) ? 0
				: userInfoStore.getString("user_no"));
		// The check is for null only, so an empty leagueId string is still sent, while null leaves
		// the key out.
		if (leagueId != null) {
			rp.putParam("leagueId", leagueId);
		}
		return rp.buildLoggedParams(context);
	}

	/**
	 * 订单详情
	 * 
	 * @param orderId
	 */
	public HashMap<String, String> buildOrderDetailRequest(String orderId) {
		// Sends the stored user and the order id.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002075");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("orderId", orderId);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 取消申请记录
	 */
	public HashMap<String, String> buildReceiptCancelRequest(String receiptId) {
		// Sends the stored user and the receipt id under its own business number.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002011");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("receiptId", receiptId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 根据编号查询图片
	 * 
	 * @param proId
	 */
	public HashMap<String, String> buildLeaguePicRequest(String proId) {
		// picType is fixed to the string "1", and the caller's proId is sent as leagueId.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4003018");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("leagueId", proId);
		rp.putParam("picType", "1");
		return rp.buildLoggedParams(context);

	}

	/**
	 * 获取产品详情LOBDA3040011
	 * 
	 * @param productId
	 */
	public HashMap<String, String> buildProductDetail2Request(String productId) {
		// Unlike buildProductDetailRequest, this includes the stored user and no paging.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("LOBDA3040011");
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("productId", productId);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 获取协议
	 * 
	 * @param code
	 */
	public HashMap<String, String> buildProtocolRequest(String code) {
		// Sends only pfOrgId and the protocol code.
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.setBusiNo("5007007");
		rp.putParam("protocolCode", code);
		return rp.buildLoggedParams(context);
	}

	/**
	 * 计划详情
	 * 
	 * @param planId
	 */
	public HashMap<String, String> buildPlanRequest(String planId) {
		// Sends the stored user and the plan id.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4002062");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("planId", planId);
		return rp.buildLoggedParams(context);

	}

	/**
	 * 删除绑定银行卡
	 */
	public HashMap<String, String> buildBankCardDeleteRequest(String bankCardId) {
		// Uses the same bankCardId key as buildBankCardRequest but a different business number.
		RequestParams rp = new RequestParams();
		rp.setBusiNo("4001014");
		if (!TextUtils.isEmpty(configStore.getString("pfOrgId"))) {
			rp.putParam("pfOrgId", configStore.getString("pfOrgId"));
		}
		rp.putParam("userId", userInfoStore.getString("user_no"));
		rp.putParam("bankCardId", bankCardId);
		return rp.buildLoggedParams(context);
	}
	
	/**
	 * 设置密码（按手机号，actionType为0）
	 * 
	 * @param mobileCode
	 */
	public HashMap<String, String> buildBankBindCodeRequest(String mobileCode) {
		// Forwards to buildResetPasswordRequest with actionType 0, the stored mobile and no old
		// password or tatted values.
		return buildResetPasswordRequest(0, null, mobileCode,
				userInfoStore.getString("mobile"), null, null);
	}
}
