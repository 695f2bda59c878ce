/*
 * Collects the events that open related screens under the LaunchEvent type: expense reports,
 * expense provider, credit card, email editing, plus a business-profile-deleted event. Most are
 * data-free singletons with class-based equality and a constant hash. LaunchEditEmail is the only
 * one carrying a value, and it compares by that value. A receiver can branch on the class and read
 * the flag when needed.
 */
package app.checkout.event;

import ui.UiEvent;

public interface LaunchEvent extends UiEvent {
    final class LaunchExpenseReports implements LaunchEvent {
        public static final LaunchExpenseReports INSTANCE = new LaunchExpenseReports();
        private LaunchExpenseReports() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Class-only equality: any LaunchExpenseReports instance equals INSTANCE.
            return other instanceof LaunchExpenseReports;
        }

        @Override
        public int hashCode() {
            return -956703564;
        }

        @Override
        public String toString() {
            return "LaunchExpenseReports";
        }
    }
    final class LaunchExpenseProvider implements LaunchEvent {
        public static final LaunchExpenseProvider INSTANCE = new LaunchExpenseProvider();
        private LaunchExpenseProvider() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Same class-based equality as the other singletons. The result never depends on state
            // because there is none.
            return other instanceof LaunchExpenseProvider;
        }

        @Override
        public int hashCode() {
            return -153495140;
        }

        @Override
        public String toString() {
            return "LaunchExpenseProvider";
        }
    }
    final class LaunchCreditCard implements LaunchEvent {
        public static final LaunchCreditCard INSTANCE = new LaunchCreditCard();
        private LaunchCreditCard() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // instanceof also rejects null, so no null check is needed before the type test.
            return other instanceof LaunchCreditCard;
        }

        @Override
        public int hashCode() {
            return 812712598;
        }

        @Override
        public String toString() {
            return "LaunchCreditCard";
        }
    }
    /**
     * The only event in this group that carries data: whether the email being edited is for
     * business. Each construction builds a new object, so compare these events with equals, not
     * ==.
     */
    final class LaunchEditEmail implements LaunchEvent {
        private final boolean forBusiness;

        public LaunchEditEmail(boolean forBusiness) {
            this.forBusiness = forBusiness;
        }

        public final boolean getForBusiness() { return forBusiness; }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof LaunchEditEmail)) return false;
            LaunchEditEmail o = (LaunchEditEmail) other;
            // Events with the same forBusiness flag are equal. For example, two
            // LaunchEditEmail(false) objects match.
            return (forBusiness == o.forBusiness);
        }

        @Override
        public int hashCode() {
            // The hash follows the flag alone, matching equals, so true and false land in
            // different buckets.
            return Boolean.hashCode(forBusiness);
        }

        @Override
        public String toString() {
            return "LaunchEditEmail(forBusiness=" + forBusiness + ")";
        }
    }
    /**
     * A data-free event sharing the LaunchEvent type with the launch requests, reached through
     * INSTANCE and compared by class.
     */
    final class BusinessProfileDeleted implements LaunchEvent {
        public static final BusinessProfileDeleted INSTANCE = new BusinessProfileDeleted();
        private BusinessProfileDeleted() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof BusinessProfileDeleted;
        }

        @Override
        public int hashCode() {
            // A constant hash stays consistent with the class-only equality.
            return 778665834;
        }

        @Override
        public String toString() {
            return "BusinessProfileDeleted";
        }
    }
}
