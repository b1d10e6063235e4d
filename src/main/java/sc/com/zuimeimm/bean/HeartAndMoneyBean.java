/*
 * Wraps one DataBean describing an account summary: string amounts (balance, total_amount, freeze,
 * yesterday_income, equity_amount and heart_balance), two tip texts, and a list of FundsBean
 * records. Each FundsBean pairs the type_name, add_time and state_name strings with a double
 * balance and a string heart value. The beans only hold values. No amount is computed or
 * cross-checked here, so a total is not guaranteed to match the records in funds.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class HeartAndMoneyBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The summary amounts are strings, so callers must parse them before arithmetic and cope
         * with null, empty or non-numeric text.
         */
        private String balance;
        private String total_amount;
        private String freeze;
        private String yesterday_income;
        private String vip_tips;
        private String freeze_tips;
        private String equity_amount;
        private String heart_balance;
        /**
         * Null until setFunds runs; the getter returns the stored list itself.
         */
        private List<FundsBean> funds;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getFreeze() {
            return freeze;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public String getYesterday_income() {
            return yesterday_income;
        }

        public void setYesterday_income(String yesterday_income) {
            this.yesterday_income = yesterday_income;
        }

        public String getVip_tips() {
            return vip_tips;
        }

        public void setVip_tips(String vip_tips) {
            this.vip_tips = vip_tips;
        }

        public String getFreeze_tips() {
            return freeze_tips;
        }

        public void setFreeze_tips(String freeze_tips) {
            this.freeze_tips = freeze_tips;
        }

        public String getEquity_amount() {
            return equity_amount;
        }

        public void setEquity_amount(String equity_amount) {
            this.equity_amount = equity_amount;
        }

        public String getHeart_balance() {
            return heart_balance;
        }

        public void setHeart_balance(String heart_balance) {
            this.heart_balance = heart_balance;
        }

        public List<FundsBean> getFunds() {
            return funds;
        }

        public void setFunds(List<FundsBean> funds) {
            this.funds = funds;
        }

        /**
         * One record in funds. Its fields start as null, except balance, which starts at 0.0.
         */
        public static class FundsBean {

            private String type_name;
            private String add_time;
            private String state_name;
            /**
             * A double, unlike the string balance on DataBean, so an absent value reads as 0.0 and
             * cannot be told apart from a real zero. Binary floating point also means a sum such
             * as 0.1 + 0.2 gives 0.30000000000000004, so round or format before showing the value.
             */
            private double balance;
            /**
             * Stays a string even though balance in the same record is numeric; parse it
             * separately if it is needed as a number.
             */
            private String heart;

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getState_name() {
                return state_name;
            }

            public void setState_name(String state_name) {
                this.state_name = state_name;
            }

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public String getHeart() {
                return heart;
            }

            public void setHeart(String heart) {
                this.heart = heart;
            }
        }
    }
}
