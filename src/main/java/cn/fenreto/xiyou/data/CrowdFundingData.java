/*
 * Plain holder for one crowdfunding task: title, description, image, an overall money total, three
 * separate amounts, current and total counts, a state and add and end times. It has only getters
 * and setters, with the fields declared after the methods. Nothing checks that currentNumber stays
 * within totalNumber or that the amounts agree with the total, so every value comes back exactly
 * as set.
 */
package cn.fenreto.xiyou.data;

public class CrowdFundingData {

	public String getAddTime() {
		return addTime;
	}

	public double getAmount1() {
		return amount1;
	}

	public double getAmount2() {
		return amount2;
	}

	public double getAmount3() {
		return amount3;
	}

	public int getCurrentNumber() {
		return currentNumber;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getState() {
		return state;
	}

	public double getTaskAmountOfMoneyTotal() {
		return taskAmountOfMoneyTotal;
	}

	public String getTaskDescribe() {
		return taskDescribe;
	}

	public String getTaskID() {
		return taskID;
	}

	public String getTaskImage() {
		return taskImage;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public int getTotalNumber() {
		return totalNumber;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAmount1(double amount1) {
		this.amount1 = amount1;
	}

	public void setAmount2(double amount2) {
		this.amount2 = amount2;
	}

	public void setAmount3(double amount3) {
		this.amount3 = amount3;
	}

	public void setCurrentNumber(int currentNumber) {
		this.currentNumber = currentNumber;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTaskAmountOfMoneyTotal(double taskAmountOfMoneyTotal) {
		this.taskAmountOfMoneyTotal = taskAmountOfMoneyTotal;
	}

	public void setTaskDescribe(String taskDescribe) {
		this.taskDescribe = taskDescribe;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public void setTaskImage(String taskImage) {
		this.taskImage = taskImage;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}

	private String addTime;
	/**
	 * amount1 to amount3 are independent doubles, and no code here relates them to each other or
	 * to taskAmountOfMoneyTotal.
	 */
	private double amount1;
	private double amount2;
	private double amount3;
	
	/**
	 * currentNumber and totalNumber are set independently; a ratio of the two needs totalNumber to
	 * be nonzero first.
	 */
	private int currentNumber;
	/**
	 * endTime, like addTime, is an unparsed String, and nothing here compares it with the current
	 * time.
	 */
	private String endTime;
	/**
	 * state is a bare int whose values get no meaning here.
	 */
	private int state;
	/**
	 * Money is held as double, so sums can carry binary rounding error; for example 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double taskAmountOfMoneyTotal;
	private String taskDescribe;
	private String taskID;
	private String taskImage;
	private String taskTitle;
	private int totalNumber;
}
