/*
 * Holds a game's ranking: the user's own place and a list of top entries, each with a rank,
 * nickname, score and picture. Rank and score are ints, while nickname and pic are strings; score,
 * nickname and pic are the settable entry fields.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of GAME_RANKING: the best scores of one game.
 */
public class GamePaihangEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * myRank is 0 while the user is not on the list.
     */
    public static class DataBean {
        /**
         * As an int it also reads 0 when it is not filled, so an absent value and "not on the
         * list" look the same.
         */
        private int myRank;
        private List<RankList> rankList;

        public int getMyRank() {
            return myRank;
        }

        public List<RankList> getRankList() {
            return rankList;
        }

        public static class RankList {
            /**
             * Given per entry rather than derived from list position, so this class does not tie
             * the list order to the rank numbers.
             */
            private int rank;
            private String nickname;
            private int score;
            private String pic;

            public int getRank() {
                return rank;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
